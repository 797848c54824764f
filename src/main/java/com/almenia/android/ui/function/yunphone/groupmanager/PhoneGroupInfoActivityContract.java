package com.almenia.android.ui.function.yunphone.groupmanager;

import android.os.Bundle;

import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

/**
 * Contract of the group screen that moves chosen phones of one group into another group.
 */
public interface PhoneGroupInfoActivityContract {

    interface View extends BaseView2 {
        void setGroupName(String name);

        void setList(List<UserMobileDevice> list);

        /** The groups the chosen phones can move to. */
        void showGroups(List<GroupInfo> groups);

        void toFinish();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void init(Bundle bundle);

        public abstract void toChangeSelect(int position);

        public abstract void getGroupList();

        public abstract void toMove(GroupInfo target);
    }
}
