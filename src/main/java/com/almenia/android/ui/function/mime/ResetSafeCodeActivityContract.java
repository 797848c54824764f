/*
 * Declares the two sides of the reset flow: the view methods the presenter calls to update the
 * countdown, switch gesture steps or pages and close the screen, and the presenter methods the
 * screen calls for each user action.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

/**
 * des:封装重置的界面
 */
public interface ResetSafeCodeActivityContract {
    /**
     * The step and page arguments use 1 and 2; ResetSafeCodeActivity ignores any other value.
     */
    interface View extends BaseView2 {
        /**
         * 设置获取验证码的数字倒计时
         * @param getCount
         */
        void setGetCount(int getCount);

        /**
         * 显示第几步
         */
        void showHandStep(int step);

        /**
         * 退出当前主面
         */
        void toFinish();

        /**
         * 显示第几页的内容
         * @param pageIndex
         */
        void toShowPage(int pageIndex);
    }

    /**
     * ResetSafeCodeActivity calls these from taps, lock-view callbacks and code-view callbacks;
     * the implementation reaches the view through the inherited mView.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        /**
         * 提交验证码进行验证
         */
        public abstract void commit(String safeCode);

        /**
         * 设置第一个数字码
         * @param numCode
         */
        public abstract void setVerificationCode1(String numCode);

        /**
         * 设置第二个数字码
         * @param numCode
         */
        public abstract void setVerificationCode2(String numCode);

        /**
         * 处理返回逻辑
         */
        public abstract void toBack();

        /**
         * 获取验证码
         */
        public abstract void toGetCode(String email);

        /**
         * 保存数字码
         */
        public abstract void toSaveNumCode();

        /**
         * 设置第一个手势码
         * @param handCode
         */
        public abstract void toSetHand1Code(String handCode);

        /**
         * 设置第2次手势码
         * @param handCode
         */
        public abstract void toSetHand2Code(String handCode);

        /**
         * 跳过数字码设置
         */
        public abstract void toSkipNum();

    }
}
