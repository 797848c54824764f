/*
 * Pairs the account-list presenter with its view. The presenter loads the accounts and handles a
 * chosen row by its position. The view receives the list along with a flag that says whether this
 * is the first load.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;
import com.almenia.android.data.bean.AccountBean;

import java.util.List;

public interface AccountManageActivityContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void chooseAccount(int position);
    }

    interface View extends BaseView2 {
        public void setList(List<AccountBean> accountBeanList, boolean init);
    }
}
