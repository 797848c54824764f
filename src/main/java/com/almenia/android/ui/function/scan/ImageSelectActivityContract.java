/*
 * Couples the photo picker screen with its presenter. The presenter receives the photo list and
 * order ID, decodes a chosen image, and answers through the view's success and error callbacks.
 */
package com.almenia.android.ui.function.scan;

import android.content.Context;

import com.evtedex.camera.scan.bean.CameraImageBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface ImageSelectActivityContract {
    interface View extends BaseView2 {
        void setImageList(List<CameraImageBean> imageList);


        /**
         * 二维码扫描成功 返回结果
         *
         * @param qrResult
         * */
        void qrCodeScanSuccess(String qrResult);

        void qeCodeScanError();

    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * DeviceOrderID 0 selects local handling; any other value makes the presenter also send
         * the result as a remote command.
         */
        public abstract void toGetImageList(boolean isLocal, List<CameraImageBean> list, long  DeviceOrderID);

        /**
         * Decodes through QRCodeUtil on an io thread and reports on the main thread.
         */
        public abstract void decodeFile(CameraImageBean item);

        /**
         * Decodes synchronously on the caller's thread with the HMS scan kit; the context is used
         * to build the FileProvider Uri and to run the scan.
         */
        public abstract void decodeFileNew(CameraImageBean item, Context context);
    }
}
