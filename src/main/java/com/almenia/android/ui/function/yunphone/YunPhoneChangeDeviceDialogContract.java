/*
 * The MVP contract for the device-switch dialog. The view receives device groups, with isFirst
 * choosing between a new backing list and a replacement, plus the set of selected ids. The
 * presenter takes the current device, loads groups by keyword, and handles child status changes by
 * group and child position and by item selection.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import java.util.List;
import java.util.Set;

public interface YunPhoneChangeDeviceDialogContract {
    interface View extends BaseView2 {
        void setList(List<NewGroupManagerListBean> list, boolean isFirst);

        void setAdapterSelectIds(Set<Long> selectIds);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getList(String keyword);

        public abstract void setInfo(MobileDevice mobileDevice);

        public abstract void toChangeChildStatus(int groupPos, int childPos);

        public abstract void selectItem(UserMobileDevice itemData);
    }
}
