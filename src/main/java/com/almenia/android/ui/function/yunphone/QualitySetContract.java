/*
 * Declares the MVP contract for quality settings. The presenter is initialised with a device and
 * an order ID and changes quality, resolution and frame rate. The view shows the resulting values,
 * lists and tips.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.buildbean.FpsBuildBean;
import com.almenia.data.bean.resp.BitrateInfoItem;
import com.almenia.data.bean.resp.MobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface QualitySetContract {

    interface View extends BaseView2 {

        void setResolutionView(int resolution);

        void setQlist(List<BitrateInfoItem> data);

        void setFpsList(List<FpsBuildBean> list);

        void setFps(int fps);

        void setFpsTip(String tip);

        void switchQuality(int quality);

        void switchResolution(int cz);

        void toShowResolutionDlg(int y);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void setQuality(int index);

        public abstract void init(MobileDevice mMobileDevice, int deviceOrderId);

        public abstract void setResolution(int resolutionValue);

        public abstract void setFps(int falues);

        /**
         * getFpsBuildList and getCurrentResolution are the only members that return values; the
         * others report back through View calls.
         */
        public abstract List<FpsBuildBean> getFpsBuildList();

        public abstract int getCurrentResolution();

        public abstract void setCurrentResolution(int index);

        public abstract void toChangeResolution(int index);
    }

}
