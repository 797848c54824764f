/*
 * Keeps the photo list and DeviceOrderID for the picker and turns a chosen photo into a QR result.
 * decodeFile reads the image path through QRCodeUtil on an io thread and handles the result on the
 * main thread. decodeFileNew loads the photo as a Bitmap through a FileProvider Uri and decodes it
 * with the HMS scan kit on the calling thread. In both, a non-zero DeviceOrderID first posts a
 * CmdSendEvent carrying the result and the access token for that order, then the view gets
 * qrCodeScanSuccess. No result or a read failure gives qeCodeScanError.
 */
package com.almenia.android.ui.function.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.resp.CmdScanRespInfo;
import com.evtedex.camera.scan.bean.CameraImageBean;
import com.evtedex.camera.scan.util.QRCodeUtil;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.almenia.android.LocalApplication;
import com.almenia.data.bean.Event;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivityPresenter extends ImageSelectActivityContract.Presenter {
    private boolean isLocal = true;
    private List<CameraImageBean> list = new ArrayList();
    private boolean isSys = false;
    private Handler handler = new Handler();
    /**
     * Set by toGetImageList and read by both decoders to choose between the local path and the
     * remote command.
     */
    private long DeviceOrderID;//远程标致ID，如果具有值则 远程  否则本地

    @Override
    public void toGetImageList(boolean isLocal, List<CameraImageBean> list,long DeviceOrderID) {
        this.isLocal = isLocal;
        this.DeviceOrderID = DeviceOrderID;
        // Entries are appended, not replaced, so a second call adds the photos again. The view
        // receives this presenter's own list instance.
        this.list.addAll(list);
        mView.setImageList(this.list);
    }

    @Override
    public void decodeFile(final CameraImageBean item) {
        try {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // The item's name is used as the image file path.
                    String result = QRCodeUtil.scanningImage2(item.getName());
                    // Under RxJava 2 a null result cannot be emitted; it is turned into an error,
                    // so the view then gets qeCodeScanError through onError.
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//消费事件在UI线程
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String data) {
                            if (data != null) {
                                // In remote mode the decoded text is wrapped as a type 7 scan
                                // reply, sent as JSON under command 140002, with an empty token
                                // when the order has no token object.
                                if (DeviceOrderID!=0){
                                    CmdScanRespInfo cmdScanRespInfo = new CmdScanRespInfo();
                                    cmdScanRespInfo.type = 7;
                                    cmdScanRespInfo.data = data;//QR码
                                    Event.post(new Event.CmdSendEvent(CmdWrapModel.createCmdWrapReqInfoForStr(140002, JsonUtil.toJson(cmdScanRespInfo),
                                            TokensManager.getInstance().getTokenObject(DeviceOrderID) != null ?
                                                    TokensManager.getInstance().getTokenObject(DeviceOrderID).AccessToken : "")));
                                }


                                // Success is reported in both modes, after any remote command has
                                // been posted.
                                mView.qrCodeScanSuccess(data);


                            } else {
                                mView.qeCodeScanError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.qeCodeScanError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Only failures while building the chain land here; errors during decoding reach
            // onError instead.
            e.printStackTrace();
        }
    }


    @Override
    public void decodeFileNew(final CameraImageBean item, Context mContext) {
        //首先得到bitmap图片
        Uri imageUri = FileProvider.getUriForFile(mContext, "com.evtedex.mobile.fileProvider", new File(item.getName()));
        // The resolver comes from the application, while the passed context is used only for the
        // Uri and the scan.
        ContentResolver contentResolver = LocalApplication.getInstance().getContentResolver();
        try {
            // An unreadable or missing image throws IOException, which the catch below turns into
            // the scan error.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
            // Restricts decoding to QR and PDF417 codes, returns a single parsed result, and uses
            // photo mode for a still image.
            HmsScanFrameOptions option = new HmsScanFrameOptions.Creator()
                    .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE | HmsScanBase.PDF417_SCAN_TYPE)
                    .setMultiMode(false)
                    .setParseResult(true)
                    .setPhotoMode(true)
                    .create();
            HmsScan[] hmsScans = ScanUtil.decode(mContext, new HmsScanFrame(bitmap), option).getHmsScans();
            // Only the first result counts, and only when it exists and its shown text is not
            // blank; an empty array or blank text gives the error callback.
            if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !StringUtil.isBlank(hmsScans[0].getShowResult())) {
                MLog.d("图片识别结果", hmsScans[0].getShowResult());
                // Same remote hand-off as in decodeFile, using the shown result text as the
                // payload.
                if (DeviceOrderID!=0){
                    CmdScanRespInfo cmdScanRespInfo = new CmdScanRespInfo();
                    cmdScanRespInfo.type = 7;
                    cmdScanRespInfo.data = hmsScans[0].getShowResult();//QR码
                    Event.post(new Event.CmdSendEvent(CmdWrapModel.createCmdWrapReqInfoForStr(140002, JsonUtil.toJson(cmdScanRespInfo),
                            TokensManager.getInstance().getTokenObject(DeviceOrderID) != null?TokensManager.getInstance().getTokenObject(DeviceOrderID).AccessToken : "")));
                }
                // The view receives the same text that was logged and, in remote mode, sent in the
                // command.
                mView.qrCodeScanSuccess(hmsScans[0].getShowResult());
            }else{
                mView.qeCodeScanError();
            }
        } catch (IOException e) {
            // Only IOException is handled here; other exceptions go back to the caller's click
            // handler.
            e.printStackTrace();
            mView.qeCodeScanError();
        }
    }
}
