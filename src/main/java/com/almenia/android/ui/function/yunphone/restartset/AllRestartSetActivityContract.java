/*
 * Contract tying the batch selection screen to its presenter. View holds the callbacks the
 * presenter uses to push the group list, selection ids, item updates, the selected count, toasts
 * and finishing. Presenter is an abstract BasePresenter bound to that View and takes user actions:
 * init, loading, toggling selection and committing.
 */
package com.almenia.android.ui.function.yunphone.restartset;

import android.os.Bundle;

import com.almenia.data.bean.buildbean.NewGroupManagerListBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;
import java.util.Set;

public interface AllRestartSetActivityContract {
     interface View extends BaseView2 {
        /**
         * 初始化类型
         * @param type
         */
        void initType(int type);

         void toFinishActivity();
         void toFinishTwo();
        /**
         * The activity treats the flag as "first load" and uses setNewInstance when it is true.
         */
        void setGroupList(List<NewGroupManagerListBean> data, int allDeviceCount,boolean isRefresh);

        void setAdapterSelectIds( Set<Long> mSelectIds);

        void setItemData(int position,NewGroupManagerListBean data);

        void setSelectCount(int selectCount);

        void showToastRestart();

        void showToastKeyNew();

        void showToastReset();
    }

     abstract class Presenter extends BasePresenter<View> {

        public abstract void toChangeGroupSelectStatus(int position);

        /**
         * The activity checks this set's size to decide between submitting and asking the user to
         * pick.
         */
        public abstract Set<Long> selectIds();

        public abstract void init(Bundle extras);

        public abstract boolean needSafe();

        public abstract void collectData(String json);


        public abstract void getGroupList() ;
        public abstract void setGroupAllSelect();
         //子类选中状态
        public abstract void toChangeChildStatus(int groupPosition,int childPosition);
        /**
         * Used for every type except 999, directly or after the confirmation dialog.
         */
        public abstract void toCommit();

        //提交安装
        public abstract void toCommitInstall();
    }
}
