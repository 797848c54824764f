/*
 * Declares the language screen's MVP pair. The presenter loads, selects by position and saves,
 * while the view shows the list, with isFirst marking the initial load, and applies the chosen
 * language.
 */
package com.almenia.android.ui.function.login;

import com.almenia.android.data.bean.LanguageBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface SetLanguageActivityContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void chooseLanguage(int position);

        public abstract void saveLanguage();
    }
    interface View extends BaseView2 {
        void setList(List<LanguageBean> list,boolean isFirst);

        void setLanguage(String language);
    }
}
