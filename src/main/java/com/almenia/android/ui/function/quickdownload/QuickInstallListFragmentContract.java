/*
 * Defines the MVP contract for the paged quick-install record list. The presenter loads the first
 * page through init and later pages through getNextList. It handles row actions through openItem
 * and toGetStatus. The view is passive: it replaces, appends or updates single rows, and reports
 * load-more progress. It also closes the refresh spinner and opens the test, failure or detail
 * screens on the presenter's request. The list view's setList and addList must be chosen to match
 * whether a result starts a fresh list or continues paging.
 */
package com.almenia.android.ui.function.quickdownload;

import com.almenia.data.bean.resp.DetectionInfo;
import com.almenia.data.bean.resp.QuickInstallInfo;
import com.almenia.data.bean.resp.SignFilePath;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface QuickInstallListFragmentContract {

    /**
     * Holds a reference to the View through BasePresenter. Every abstract method here is a request
     * that ends in calls back to that View.
     */
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 初始化
         */
        public abstract void init();

        //----快速安装--

        /**
         * 打开item
         *
         * @param position
         */
        public abstract void openItem(int position);

        /**
         * 去获取状态
         */
        public abstract void toGetStatus(QuickInstallInfo quickInstallInfo);


        /**
         * 获取下一页
         */
        public abstract void getNextList();


    }
    ;

    /**
     * Each method is a command from the presenter. The view keeps no list state of its own beyond
     * what the adapter holds.
     */
    interface View extends BaseView2 {
        /**
         * 设置列表
         *
         * @param list
         * @param first 首次加载
         */
        void setList(List<QuickInstallInfo> list, boolean first);

        /**
         * @param signAppModelPaths 列表图标信息
         */
        void setAdapterIcons(List<SignFilePath> signAppModelPaths);

        /**
         * 添加列表
         *
         * @param list
         */
        void addList(List<QuickInstallInfo> list);

        /**
         *  设置列表中的某一个值
         * @param i
         * @param installRecordTestBean
         */
        void setData(int i, QuickInstallInfo installRecordTestBean);


        /**
         * 设置加载完成
         */
        void setLoadComplete();

        /**
         * 设置加载结束
         */
        void setLoadEnd();

        /**
         * 跳转试机
         *
         * @param installRecordTestBean
         */
        void toApkTest(QuickInstallInfo installRecordTestBean);

        /**
         * 跳转检测失败界面
         *
         * @param detectionDetailInfo
         */
        void toAppTestFail(DetectionInfo detectionDetailInfo, QuickInstallInfo installRecordTestBean);

        /**
         * 跳转到查看详情界面
         * @param detectionDetailInfo
         */
        void toInfo(DetectionInfo detectionDetailInfo);

        /**
         * 消除刷新加载
         */
        void dismissRefreshLoad();
    }
}
