/*
 * Pairs the guide screen with its presenter: the presenter builds the page list and decides per
 * page whether skip is shown, while the view displays the pages and leaves for the login or main
 * screen.
 */
package com.almenia.android.ui.gui;

import com.almenia.data.bean.resp.NoviceGuideBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

import java.util.List;

/**
 * 首次登陆引导页的view
 */
public interface WelcomeContract {
    interface View extends BaseView {
        void setListData(List<NoviceGuideBean> list);

        void setSkipStr(String s, boolean isClickable);

        /**
         * 前往登陆页面
         */
        void toLogin();

        /**
         * 登陆成功
         */
        void loginSuccess();

    }

    abstract class Presenter extends BasePresenter<WelcomeContract.View> {
        public abstract void toStart();

        /**
         * 初始化banner数据
         */
        public abstract void initData();

        /**
         * 获取当前是否展示跳过标志
         */
        public abstract int getSkip(int count);
    }
}
