/*
 * Declares the presenter and view pair for choosing apps to root: the presenter takes the launch
 * Bundle, a search keyword and item clicks and commits with an enable or disable flag, while the
 * view receives an ordered string-keyed app map with the current keyword and a separate map for
 * its adapter.
 */
package com.almenia.android.ui.function.yunphone.batch.root;

import android.os.Bundle;

import com.base.cmd.data.resp.CmdAppInfo;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

import java.util.HashMap;
import java.util.LinkedHashMap;

public interface BatchAppRootContract {

    abstract class Presenter extends BasePresenter<View>{
        /**
         * 统计埋点
         * @param source 描述信息
         */
        public abstract void collectData(String source);
        public abstract void init(Bundle bundle);
        public abstract void toCommit(boolean isEnableRoot);
        public abstract void itemClick(CmdAppInfo commandData);
        public abstract void setKeyword(String value);
    }

    interface View extends BaseView2{
        void setView1();
        void setList(LinkedHashMap<String, CmdAppInfo> list, String kw);
        void setAdapterMap(HashMap<String, CmdAppInfo> list);

    }
}
