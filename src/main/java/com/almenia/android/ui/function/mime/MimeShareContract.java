/*
 * Links the share dialog to its presenter: the presenter's init fills the dialog through setList
 * with the share targets to show.
 */
package com.almenia.android.ui.function.mime;

import com.almenia.data.bean.buildbean.ShareBuildBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface MimeShareContract {

    interface  View extends BaseView2 {

        void setList(List<ShareBuildBean> list);

    }

    abstract class Presenter extends BasePresenter<View> {
         public abstract void init();
    }

}
