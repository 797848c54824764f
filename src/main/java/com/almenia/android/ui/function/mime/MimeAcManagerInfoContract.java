/*
 * Declares the two sides of the authorization detail screen: a presenter that loads the record
 * from a Bundle and runs copy, add-time and cancel actions, and a view that displays a record or
 * closes.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.os.Bundle;

import com.almenia.data.bean.resp.AuthorizationListBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface MimeAcManagerInfoContract {
    abstract class Presenter extends BasePresenter<View>{

        public abstract void init(Bundle extras);

        public abstract void toCopyID(Context context);

        public abstract void toAddTime(Context context);

        public abstract void toCancelAc();
    }

    interface View extends BaseView2{
        void setInfo(AuthorizationListBean mInfo);

        void toFinish();
    }
}
