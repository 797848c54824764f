/*
 * Builds a fixed two-item list without any request and sets only ImageSeries, to 10 and 13. These
 * are the two values DefTwoSystemRvAdapter draws backgrounds for, and all other bean fields keep
 * their defaults.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.resp.DeviceSystemImageListBean;

import java.util.ArrayList;
import java.util.List;

public class DefaultTwoSystemPresenter extends DefaultTwoSystemContract.Presenter {

    @Override
    public void initData() {
        List<DeviceSystemImageListBean> list = new ArrayList<>();
        DeviceSystemImageListBean bean = new DeviceSystemImageListBean();
        bean.ImageSeries = 10;
        list.add(bean);

        bean = new DeviceSystemImageListBean();
        bean.ImageSeries = 13;
        list.add(bean);
        mView.setList(list);
    }
}
