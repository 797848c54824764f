/*
 * Declares the view and presenter pair for a device picker screen: the presenter loads groups of
 * devices, tracks which device order IDs are selected and pushes rows, selection sets and counts
 * to the view, then finishes the screen on commit.
 */
package com.almenia.android.ui.function.yunphone.restartset;

import android.os.Bundle;

import com.almenia.data.bean.buildbean.NewGroupManagerListBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;
import java.util.Set;

public interface SelectDevicesActivityContract {
    interface View extends BaseView2 {
        void setGroupList(List<NewGroupManagerListBean> list,int position,boolean isFirst);
        void init(String title, String commitTitle, boolean isMulti);
        void setItemData(int pos, NewGroupManagerListBean itemData);

        void setAdapterSelectIds(Set<Long> ids);

        void setSelectCount(int count);

        void toFinishActivity();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getGroupList();
        public abstract void init(Bundle extras);
        public abstract Set<Long> selectIds();

        public abstract void setGroupAllSelect();

        public abstract void toChangeGroupSelectStatus(int i);

        /**
         * Takes a group position and a child position within that group.
         */
        public abstract void toChangeChildStatus(int i, int i1);

        public abstract void toCommit();
    }
}
