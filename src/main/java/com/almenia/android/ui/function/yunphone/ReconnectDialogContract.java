/*
 * Declares how the reconnect dialog and its presenter talk to each other. The view shows the last
 * line type, the network list and an exit countdown, and it can close itself. The presenter loads
 * device data.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.resp.AgentWebInfo;
import com.almenia.data.bean.resp.MobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface ReconnectDialogContract {
    interface View extends BaseView2{


        void setLastType(int lastType);

        void setNetList(List<AgentWebInfo> ipList);

        void toExit();

        /**
         * Receives the remaining count that is appended to the exit label.
         */
        void toSetCountDownTv(int tickCount);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void init(MobileDevice mInfo);

        public abstract void tonItemClick(int mType);
    }
}
