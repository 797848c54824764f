/*
 * Defines the calls between the device selection screen and its presenter. The presenter keeps the
 * group list and the set of selected device IDs. The view only redraws what it is given: the whole
 * group list, one group by position, the selected IDs for the adapter or the count label. The
 * activity reads selectIds before committing and calls toCommit only after the user confirms.
 */
package com.almenia.android.ui.function.yunphone.batch.changesystem;

import android.os.Bundle;

import com.almenia.data.bean.buildbean.NewGroupManagerListBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;
import java.util.Set;

public interface BatchSystemSelectDevicesContract {
    interface View extends BaseView2 {
        /**
         * 填充 适配器 选择的 布局
         * @param phoneIds
         */
        void setAdapterSelectIds(Set<Long> phoneIds);

        /**
         * 设置 item
         * @param groupPosition
         * @param group
         */
        void setItemData(int groupPosition, NewGroupManagerListBean group);

        /**
         * 设置分组列表
         * @param list
         */
        void setGroupList(List<NewGroupManagerListBean> list);

        /**
         * 设置选中数量
         * @param count
         */
        void setSelectCount(int count);

        void toFinish();
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void init(Bundle bundle);
        /**
         * 返回所有选择的机器id
         * @return
         */
        public abstract Set<Long> selectIds();

        /**
         * 全选
         */
        public abstract void setGroupAllSelect();

        /**
         * 切换分组选中 和取消选中
         * @param position
         */
        public abstract void toChangeGroupSelectStatus(int position);

        /**
         * 切换item选中状态
         * @param groupPosition
         * @param childPosition
         */
        public abstract void toChangeChildStatus(int groupPosition, int childPosition);
        public abstract void toCommit();
    }
}
