/*
 * Defines the contract between the app-list fragment and its presenter. The View receives whole
 * lists, single appended rows, toasts and requests to hide the keyboard. The Presenter is started
 * and released around the view's lifetime, and it serves list queries, uploads and event logging.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;
import com.almenia.data.bean.buildbean.UploadApkInfo;

import java.util.List;

/**
 * 我的应用列表的契约
 */
public interface AppListChildFragmentContract {
    interface View extends BaseView2 {
        /**
         * 设置列表的数据
         */
        void setList(List<UploadApkInfo> data);

        /**
         * 添加上传的结果到列表
         */
        void addData(UploadApkInfo bean);

        void showToastUploadSuccessful();

        void showToastSpaceNot();

        void showToastFileLoading();

        void toHideKeyboard();
    }

    /**
     * Typed on this contract's View, so the presenter's view reference has exactly the callbacks
     * declared above.
     */
    abstract class Presenter extends BasePresenter<AppListChildFragmentContract.View> {
        /**
         * 初始化
         */
        public abstract void init();

        /**
         * 反初始化
         */
        public abstract void uInit();

        /**
         * 获取列表数据
         */
        public abstract void getList(String key);

        /**
         * Takes an event name; the fragment passes Box_upload_switch after each upload tap.
         */
        public abstract void collectData(String eventName);
        /**
         * 文件上传
         */
        @Deprecated
        public abstract void toUpload(String shortName,String filePath,String fileType,long fileSize,UploadApkInfo callBack);
        /**
         * Takes the row's bean together with a file type; the fragment calls this with apk.
         */
        public abstract void toUpload2(UploadApkInfo callBack,String fileType);
    }

}
