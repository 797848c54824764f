/*
 * Pairs the security settings screen's view and presenter. The presenter receives user actions
 * such as toggles, gestures, codes and analytics events, and answers by calling View methods that
 * switch pages, steps and check states.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface SecurityManagementActivityContract {

    interface View extends BaseView2 {
        void showHandStep(int step);//第几步设置手势锁

        void showNumCode(boolean isShow);//是否显示数字锁

        void showSetHandCode(boolean isShow);//是否显示设置手势锁

        void toCheckHandCode(boolean isCheck);//是否选中手势锁复选框

        void toCheckNumCode(boolean isCheck);//是否选中数字锁复选框

        void toFinish();

        /**
         * Page 0 is the settings list, 1 the gesture setup and 2 the numeric code form;
         * isOpenSafeCode only matters for page 2.
         */
        void toShowPage(int page, boolean isOpenSafeCode);

        void toShowSafeCode(boolean isCheck);//是否选中安全锁复选框并显示安全锁设置
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void toBack();

        public abstract void toOpenSafeCode(boolean isOpen);//请求开启安全锁

        public abstract void toOpenHandSafeCode();

        public abstract void toOpenNumSafeCode();

        public abstract void toSkipNum();

        /**
         * Receives the first gesture, already checked to have more than two points.
         */
        public abstract void toSetHand1Code(String handCode);

        public abstract void toSetHand2Code(String handCode);

        public abstract void toSaveNumCode();

        public abstract void setVerificationCode1(String code);

        public abstract void setVerificationCode2(String code);

        /**
         * 统计事件上报
         * @param event 事件标识
         */
        public abstract void collectData(String event);
    }
}
