/*
 * Defines the MVP contract between the login-device screen and its presenter. The Presenter side
 * receives user actions such as paging, row selection, edit toggling and batch sign-out. The View
 * side covers replacing and appending the list, load-more state, refresh completion, edit-mode
 * rendering, single-row updates and handing over the selected device codes.
 */
package com.almenia.android.ui.function.mime;

import com.almenia.data.bean.resp.UserLoginDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

import java.util.List;
import java.util.Set;

public interface LoginDeviceManagerActivityContract {
    abstract class Presenter extends BasePresenter<View>{
        public abstract void init();

        public abstract void changeSelect(int i);

        public abstract void getList(int page);

        public abstract void getNextlist();

        public abstract void toChangeEdit();

        public abstract void toCommitExit();

        public abstract void toDelDevice(String deviceCode);
    }

    interface View extends BaseView {
        void setSelectCount(int size);

        void dismissRefreshLoad();

        void setList(List<UserLoginDevice> list,boolean isFirst);

        void addList(List<UserLoginDevice> devices);

        void setLoadComplete();

        void setLoadEnd();

        void toCodeCheck(Set<String> selectDeviceCodeSet);

        void setEditStatus(boolean isEdit);

        void setItemlist(int i, UserLoginDevice itemBean);
    }
}
