/*
 * Defines the MVP contract for one banner item. The View lists the callbacks a presenter uses to
 * bind an item, size and load its screenshot, set its name and close the picker. The Presenter is
 * the base for binding, resolution change and restart logic.
 */
package com.almenia.android.widget;

import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface PreShotScreenBannerItemViewContract {
    interface View extends BaseView2 {
        void toBuyWeb(String url);

        void setImageData(UserMobileDevice bean,boolean isCover,String covePath,int width,int height);

        void setName(String name);

        void setInfo(UserMobileDevice itemBean);

        void toCloseDlg();

        void toBindData(UserMobileDevice itemBean);
    }


    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();
        public abstract void bindData(UserMobileDevice itemBean);

        public abstract void toChangeResolution(PhonereSolutionconfigs bean);

        public abstract void toRestart(UserMobileDevice itemBean);
    }
}
