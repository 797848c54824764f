/*
 * Ties the group manager screen to its presenter. The presenter loads, renames, deletes and
 * creates groups and loads one group's phones, and it reports back through the two View callbacks.
 */
package com.almenia.android.ui.function.yunphone.groupmanager;

import com.almenia.data.bean.buildbean.GroupManagerListBean;
import com.almenia.data.bean.resp.GroupInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface PhoneGroupManagerActivityContract {
    interface View extends BaseView2 {
        void setGroupList(List<GroupManagerListBean> list, boolean isFirst);

        void setItemData(GroupManagerListBean bean, int position);
    }

    abstract class Presenter extends BasePresenter<com.almenia.android.ui.function.yunphone.groupmanager.PhoneGroupManagerActivityContract.View> {

        public abstract void getGroupList();

        public abstract void toChangeGroupName(GroupInfo groupInfo, String name);

        public abstract void toDelGroup(GroupInfo groupInfo);

        public abstract void toCreateGroup(String name);

        /**
         * The activity expects the filled bean back at this same position through
         * View.setItemData.
         */
        public abstract void getGroupPhoneList(GroupManagerListBean groupManagerListBean, int position);

    }
}
