/*
 * Defines the presenter and view pair for the add-days screen. The presenter holds the day count
 * and the server commit. The view shows the authorization entry and the current count.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;
import com.almenia.data.bean.resp.AuthorizationListBean;

public interface MimeAcManagerAddDayContract {

    /**
     * setAcDay takes raw text from the input field, so implementations have to handle text that is
     * not a number.
     */
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 初始化 数据
         */
        public abstract void init(Bundle args);
        /**
         * 设置 加一天 逻辑
         */
        public abstract void toAddDay();
        /**
         * 设置 减一天 逻辑
         */
        public abstract void toCutDay();
        /**
         * 设置 天数
         */
        public abstract void setAcDay(String day);
        /**
         * 复制 授权码 逻辑
         */
        public abstract void toCopyID(Context context);

        /**
         * 提交 增加天数
         */
        public abstract void toAddCommit();
    }

    interface View  extends BaseView2{

        /**
         * 设置 天数
         */
        void setDay(int day);

        /**
         * 设置 数据
         */
        void setInfo(AuthorizationListBean info);
        /**
         * Closes the screen.
         */
        void toFinish();
    }
}
