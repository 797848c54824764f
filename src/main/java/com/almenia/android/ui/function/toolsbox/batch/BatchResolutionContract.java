/*
 * Contract between the batch-resolution screen and its presenter. View lists the display calls the
 * presenter makes, and Presenter lists the actions the screen forwards to it. Every position
 * passed across is a zero-based index into one of the on-screen option rows.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.almenia.data.bean.resp.BitrateInfoItem;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface  BatchResolutionContract {
    interface View extends BaseView2{
        /**
         * Lets the view adjust rows by model ID, such as hiding the frame-rate row.
         */
        void setModelID(int modelID);
        //todo 设置Q
        void setQlist(List<BitrateInfoItem> bitrateInfoItemList);
        void setQuality(int position);
        //todo 帧率
        void setFpsList(List<Integer> fpsList);
        void setFps(int position);
        //todo 切换分辨率
        void switchResolution(int position,int modelId);

        void toFinish();
    }

    abstract class Presenter extends BasePresenter<View>{

        /**
         * todo 采集用户数据
         */
        public abstract void collectData(String event);

        /**
         * todo 初始化数据
         */
        public abstract void init(Bundle bundle);
        //todo 设置Q
        public abstract void setQuality(int position);
        //todo 设置fps
        public abstract void setFps(int position);
        //todo 设置当前选中的分辨率
        public abstract void setCurrentResolution(int position);
        /**
         *todo 切换分辨率
         * @param position
         */
        public abstract void toChangeResolution(int position);

        /**
         * todo 保存设置
         */
        public abstract void save();
    }
}
