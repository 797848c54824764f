/*
 * Declares the quick-upload screen's MVP contract. View receives scanned app entries, saved upload
 * records and toasts, and Presenter, bound to View through BasePresenter, starts and stops the app
 * scan and starts uploads.
 */
package com.almenia.android.ui.function.quickdownload;

import com.almenia.data.bean.buildbean.UploadApkInfo;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface QuickUploadAppActivityontract {

    public interface View extends BaseView2 {

        void addData(UploadApkInfo apkInfo);

        void setList(List<UploadApkInfo> list);

        void toUploadList(UpLoadRealmBean upLoadRealmBean);

        void doFinish();

        void showToastUploadSuccessful();
        /**文件容量不足*/
        void showToastSpaceNot();
        /**当前文件在上传中*/
        void showToastFileLoading();
    }

    /**
     * uInit interrupts the background scan that init started, so call them as a pair.
     */
    public abstract class Presenter extends BasePresenter<View> {

        /**
         * 初始化
         */
        public abstract void init();

        /**
         * 上传
         */
        public abstract void toUpload(UploadApkInfo uploadApkInfo,String FileType);

        public abstract void uInit();

    }

}
