package com.almenia.android.ui.function.yunphone.restartset;

import android.os.Bundle;

import com.almenia.data.bean.buildbean.NewGroupManagerListBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;
import java.util.Set;

/**
 * Batch switch screen (9 root, 10 hidden devices, 11 security code, 13 preview): pick devices by
 * group, then turn the switch on or off for all of them.
 */
public interface AllRootActivityContract {
    interface View extends BaseView2 {
        void initType(int type);

        void setGroupList(List<NewGroupManagerListBean> data, int allDeviceCount, boolean isFirst);

        void setAdapterSelectIds(Set<Long> selectIds);

        void setItemData(int position, NewGroupManagerListBean data);

        void setSelectCount(int selectCount);

        void toFinishActivity(int type);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract boolean isSelectPhone();

        public abstract void closeSelectRoot();

        public abstract void collectData(String data);

        public abstract void getGroupList();

        public abstract void init(Bundle bundle);

        public abstract void openSelectRoot();

        public abstract void setGroupAllSelect();

        public abstract void toChangeChildStatus(int pos, int childPos);

        public abstract void toChangeGroupSelectStatus(int position);
    }
}
