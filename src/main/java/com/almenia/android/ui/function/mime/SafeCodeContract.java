/*
 * Declares the contract for a screen that checks an existing gesture or numeric safe code. The
 * presenter verifies what the user enters and can switch between the two kinds of code. It answers
 * through setType, the two success callbacks and resetView.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface SafeCodeContract {
    interface View extends BaseView2 {
        /**
         * 设置类型
         * @param isHandCode 是否为手势码，否为数字码
         * @param type
         */
        void setType(boolean isHandCode, int type);

        /**
         * 数字码验证成功
         */
        void toNumCodeSuccess(boolean isGoVip);

        /**
         * 手势码设置成功
         */
        void toSetHandStatus(boolean isGoVip);

        /**
         * 重置View
         */
        void resetView();


    }

    /**
     * toCheckHandCode receives the drawn pattern as a string and toCheckNumCode receives the typed
     * digits; results go back through the View methods above.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void toChangeType();

        /**
         * 最后验证手势码
         * @param toString
         */
        public abstract void toCheckHandCode(String toString);

        /**
         * 进行验证数字码
         * @param pwd
         */
        public abstract void toCheckNumCode(String pwd);
    }
}
