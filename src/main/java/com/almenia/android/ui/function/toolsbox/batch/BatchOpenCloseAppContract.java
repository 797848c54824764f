/*
 * Declares the view and presenter pair used by the batch open, close and permission screen. The
 * presenter is set up from the launching bundle through init, loads the groups, changes group and
 * all-device selection, and exposes the selected ID set. The view receives lists, counts,
 * selection sets and single rows back, and moves on to the next screen through toNextActivity.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.MobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface BatchOpenCloseAppContract {

    /**
     * Unlike the other batch contract, there is no app-selection callback; a device tap is passed
     * to the presenter's toChangeChildStatus.
     */
    interface View extends BaseView2 {
        /**
         * 跳转
         * @param list
         */
        void toNextActivity(ArrayList<MobileDevice> list,int type);

        /**
         * 结束掉界面
         */
        void toFinish();

        /**
         * 设置初始化类型
         * @param type
         */
        void initType(int type);

        /**
         * 设置选择列表项
         * @param selectIds
         */
        void setAdapterSelectIds( Set<Long> selectIds);
        /**
         * 框中选中个数
         * @param selectCount
         */
        void setSelectCount(int selectCount);

        /**
         * 设置分组列表
         * @param list
         */
        void setGroupList(List<NewGroupManagerListBean> list,int allDeviceCount,boolean isFirst);
        /**
         * 设置某个列表项
         * @param position
         * @param groupBean
         */
        void setItemData(int position, NewGroupManagerListBean groupBean);

    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 获取选中id
         * @return
         */
       public abstract  Set<Long> selectIds() ;

        /**
         * 改变子状态
         */
       public abstract void toChangeChildStatus(int position,int childPosition);

        /**
         * 选中所有主机
         */
        public abstract void setGroupAllSelect();

        /**
         * 获取分组列表
         */
        public abstract void getGroupList();

        /**
         * 分组状态改变
         * @param position
         */
        public abstract void toChangeGroupSelectStatus(int position);


        public abstract void toNext();

        /**
         * Receives the launching intent's extras; the activity calls it only when extras exist,
         * and before getGroupList.
         */
        public abstract void init(Bundle bundle);
    }
}
