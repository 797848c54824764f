package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.MobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * MVP contract between the batch device picker screen and its presenter.
 */
public interface BatchResolutionSelectContract {

    /**
     * Owns the group list and all three selection collections. Every change to them is pushed back
     * through View, so the presenter is the only place selection is decided.
     */
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 初始化数据
         */
        public abstract void init(Bundle bundle);

        /**
         * 获取数据
         *
         * @param modelID 当前显示的模式
         */
        public abstract void getGroupList(int modelID);

        /**
         * 获取选择id集合
         *
         * @return
         */
        public abstract Set<Long> selectIds();

        /**
         * 设置分组全选状态
         */
        public abstract void setGroupAllSelect();

        /**
         * 改变具体选择状态
         *
         * @param pos
         * @param childPos
         */
        public abstract void toChangeChildStatus(int pos, int childPos);

        /**
         * 改变具体组选择状态
         *
         * @param position
         */
        public abstract void toChangeGroupSelectStatus(int position);

        /**
         * 下一步跳转
         */
        public abstract void toNext();
    }

    /**
     * Rendering and navigation callbacks only. Apart from each group's expanded state, the screen
     * keeps no selection data of its own.
     */
    interface View extends BaseView2 {
        /**
         * 设置模式
         *
         * @param modelID
         */
        public void setModelIDType(int modelID);

        /***
         * 设置设备分组列表
         * @param list
         */
        public void setGroupList(List<NewGroupManagerListBean> list);

        /**
         * 设置适配器选择ids
         *
         * @param ids
         */
        public void setAdapterSelectIds(Set<Long> ids);

        /**
         * 刷新某项
         *
         * @param pos  组角标
         * @param bean 组实体
         */
        public void setItemData(int pos, NewGroupManagerListBean bean);

        /**
         * 设置当前选择数量
         *
         * @param count
         */
        public void setSelectCount(int count);

        /**
         * 设置类型标题
         *
         * @param type
         */
        public void setType(int type);

        /**
         * 设置质量
         *
         * @param quality
         */
        public void setQuality(int quality);

        /**
         * 到下一个页面
         *
         * @param list         到修改分辨率页面
         * @param currentModelID
         */
        public void toNextResolutionActivity(ArrayList<MobileDevice> list, int currentModelID);

        /**
         * 到修改系统页面
         * @param list 设备
         * @param systemList 系统
         */
        public void toChangeSystemActivity(ArrayList<MobileDevice> list, ArrayList<DeviceSystemImageListBean> systemList);

        /**
         * 关闭页面
         */
        public void toFinish();


    }
}
