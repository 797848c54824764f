/*
 * Declares the MVP contract for the full-screen screenshot banner. The presenter tracks the
 * current position and device order ID and decides moves and heights. The view applies those
 * decisions by moving the banner, resizing its container, replacing its data or closing.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface PreShotScreenContract {

    interface View extends BaseView2 {

        /**
         * 设置顶部的banner高度
         *
         * @param integer
         */
        void setBannerContainerHeight(Integer integer);

        void dismissMy();

        /**
         * Both move calls receive the current position, not the target; the view adds or subtracts
         * one itself.
         */
        void MoveLeft(int position);

        void MoveRight(int position);

        /**
         * 设置banner数据
         *
         * @param currentPos
         * @param mobileDevices
         */
        void setData(int currentPos, List<UserMobileDevice> mobileDevices);

    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 初始化数据
         */
        public abstract void init(MobileDevice mInfo, int modelId);


        /**
         * 设置当前的云机订单ID
         */
        public abstract void setCurrentID(long deviceOrderID);


        /**
         * 设置当前位置
         */
        public abstract void setCurrentPos(int viewPagePosition);

        /**
         * 设置显示高度
         *
         * @param deviceOrderID
         */
        public abstract void setHeight(long deviceOrderID);

        /**
         * 向左移动
         */
        public abstract void moveLeft();

        /**
         * 向右移动
         */
        public abstract void moveRight();
    }

}
