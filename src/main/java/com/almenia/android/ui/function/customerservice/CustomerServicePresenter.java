package com.almenia.android.ui.function.customerservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.data.bean.resp.MobileDevice;

import java.util.List;

/**
 * Presenter of the customer-service chat. The cloud phone's picture is its last preview
 * screenshot; without one the current screen is captured instead. Text messages go through the
 * chat service, which this build does not carry, so the chat page is just opened.
 */
public class CustomerServicePresenter extends CustomerServiceContract.Presenter {

    private MobileDevice device;

    @Override
    public void init(MobileDevice device) {
        this.device = device;
    }

    @Override
    public void initData(List<String> list) {
    }

    @Override
    public void toSendText() {
        mView.toRefreshFragment();
    }

    @Override
    public void toCloudShotScreen(boolean isPhone) {
        Bitmap bitmap = device == null ? null
                : BitmapFactory.decodeFile(ScreencapManager.getInstance().getImage(String.valueOf(device.DeviceOrderID)));
        if (bitmap != null) {
            mView.toShotDevice(bitmap, isPhone);
        } else {
            mView.toShotActivity(isPhone);
        }
    }

    @Override
    public void toSendTextDel(String reqid) {
    }

    @Override
    public void toObsUpLoad(String path) {
    }
}
