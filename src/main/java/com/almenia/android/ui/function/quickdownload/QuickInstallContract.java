/*
 * Pairs a presenter whose only abstract hook is initData with a view that toSkip can move to a
 * page index.
 */
package com.almenia.android.ui.function.quickdownload;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

/**
 * 快速安装页面
 */
public interface QuickInstallContract {


    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

    }

    ;

    interface View extends BaseView2 {

        /**
         * 跳转
         *
         * @param skip
         */
        void toSkip(int skip);
    }
}
