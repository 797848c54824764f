/*
 * Declares the two sides of this screen's MVP pair. The presenter receives user intents such as
 * toggles, search, dialog requests and commit. The view receives the app list, the two check maps
 * and the do-not-disturb state to render.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.base.cmd.data.resp.CmdAppInfo;
import com.almenia.data.bean.resp.SyncMsgAppInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.HashMap;
import java.util.LinkedHashMap;

public interface MsgSynAppContract {
    /**
     * Holds the methods the activity calls; init must be called first, since it loads the devices
     * and apps that the later calls work on.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void init(Bundle bundle);
        public abstract void setDndTime(int startHour,int startMin,int endHour,int endMin);
        public abstract void setItemShowContentCheck(CmdAppInfo itemBean);
        public abstract void setItemSynCheck(CmdAppInfo itemBean);
        public abstract void setKeyword(String key);
        public abstract void showDndDlg();
        public abstract void toCommit();
        public abstract void toDndCheck();
    }

    /**
     * Holds the render callbacks the presenter uses to push its state back to the screen.
     */
    interface View extends BaseView2 {
        void setAdapterOpenSynMap(HashMap<String, CmdAppInfo> openSynMap);
        void setAdapterShowContentMap(HashMap<String, CmdAppInfo> showContentMap);
        void setDNDCheck(boolean isDNDCheck);
        void setDNDTime(String dndTime);
        void setDndInfo(SyncMsgAppInfo syncMsgAppInfo);
        void setList(LinkedHashMap<String, CmdAppInfo> appInfos, String key);
        void setSelectCount(int selectCount);
        void showDndDlg(String startHour, String startMin, String endHour, String endMin);
        void toFinish();
    }
}
