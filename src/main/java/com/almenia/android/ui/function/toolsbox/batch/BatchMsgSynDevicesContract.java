/*
 * Declares the view and presenter pair for a batch device-selection screen. The presenter loads
 * groups of devices and keeps the selected device order IDs. It pushes results back through the
 * view's list, count, selection and single-row setters, and hands a tapped device to the view's
 * app-selection step. The view side implements View, and the presenter extends BasePresenter bound
 * to that View.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface BatchMsgSynDevicesContract {

    /**
     * Callbacks the presenter uses to push state to the screen. setGroupList also carries a flag
     * telling the view whether this is the first list it receives.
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
         * 跳转到选择应用
         * @param item
         */
        void toSelectApp(UserMobileDevice item);

        /**
         * 设置分组列表
         * @param list
         */
        void setGroupList(List<NewGroupManagerListBean> list, int allDeviceCount, boolean isFirst);
        /**
         * 设置某个列表项
         * @param position
         * @param groupBean
         */
        void setItemData(int position, NewGroupManagerListBean groupBean);

    }

    /**
     * Implementations own the selection state, and selectIds exposes the set of selected device
     * order IDs that the screen reads.
     */
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 获取选中id
         * @return
         */
        public abstract  Set<Long> selectIds() ;

        /**
         * 改变某个设备状态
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

        public abstract void toSave();


        public abstract void toNext();

        public abstract void init();
    }
}
