/*
 * Lists the user's installed, non-system apps and uploads a chosen file to object storage through
 * signed URLs. init starts a worker thread that streams UploadApkInfo entries into the shared
 * installedApksInfo map and the view; uInit interrupts that thread. Each toUpload hashes the file
 * on the io scheduler, then on the main thread checks the local Realm store and the user's quota,
 * builds an icon, and requests a signed PUT URL. It then either reports a file the server already
 * has through fileHasExists, or saves an UpLoadRealmBean with toAddData and hands the file to
 * ObsManager. subscribe and unsubscribe register with the event bus so that a toReUpLoad event can
 * restart an upload from a stored record.
 */
package com.almenia.android.ui.function.quickdownload;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.commcon.model.UploadApkInfoModel;
import com.evtedex.utils.FileUtil;
import com.evtedex.utils.MD5Util;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.renmedor.obs.ObsManager;
import com.lib.base.application.BaseApplication;
import com.almenia.android.LocalApplication;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.UploadApkInfo;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.bean.resp.SignFilePath;
import com.almenia.data.bean.resp.UploadFileSuccessRespInfo;
import com.almenia.data.model.UserManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickUploadAppActivityPresenter extends QuickUploadAppActivityontract.Presenter {
    /**
     * Keyed by the file path, so a second entry for the same path replaces the first. Being
     * static, it is shared by every presenter instance and keeps its entries after uInit; writes
     * from the worker thread lock the map itself.
     */
    public static Map<String, UploadApkInfo> installedApksInfo = new HashMap<>();

    private UploadApkInfoModel uploadApkInfoModel;

    /**
     * Static, so an init on any instance interrupts a scan that an earlier instance started.
     */
    private static Thread installedApksInfoThread;

    @Override
    public void init() {
        // interrupt() only sets a flag on the old thread; that scan stops once the model next
        // checks isInterrupt.
        if (installedApksInfoThread != null)
            installedApksInfoThread.interrupt();

        uploadApkInfoModel = new UploadApkInfoModel(BaseApplication.getAppContext());
        installedApksInfoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each entry found is added to the map and pushed to the view from the worker
                // thread, while the map lock is held.
                uploadApkInfoModel.getInstalledApkInfos(new UploadApkInfoModel.Callback() {
                    @Override
                    public void addApkInfo(UploadApkInfo apkInfo) {
                        synchronized (installedApksInfo) {
                            installedApksInfo.put(apkInfo.getPath(), apkInfo);
                            if (mView != null) {
                                mView.addData(apkInfo);
                            }
                        }
                    }

                    @Override
                    public boolean isInterrupt() {
                        // Reads the interrupt flag of the calling thread, which is the flag that
                        // init and uInit set through interrupt().
                        return Thread.currentThread().isInterrupted();
                    }
                }, new UploadApkInfoModel.FastInstalledCallback() {
                    @Override
                    public void update(List<AppUtils.AppInfo> list) {

                        // Despite its name, this list keeps the entries whose isSystem() is false;
                        // only their count is logged and the list is then dropped.
                        ArrayList<AppUtils.AppInfo> systemApp = new ArrayList<>();
                        for (AppUtils.AppInfo item : list) {
                            if (!item.isSystem()) {
                                systemApp.add(item);
                            }
                        }

                        MLog.e("addApkInfo","total==>"+systemApp.size());
                    }
                });
            }
        });
        installedApksInfoThread.start();
    }

    @Override
    public void uInit() {
        // Nulling the field after the interrupt keeps the next init from interrupting the same
        // thread again; the call does not wait for the thread to end.
        if (installedApksInfoThread != null) {
            installedApksInfoThread.interrupt();
            installedApksInfoThread = null;
        }
    }

    @Override
    public void toUpload(UploadApkInfo uploadApkInfo, String FileType) {
        // Every path that leaves this flow calls dismissWait to balance this call, including each
        // early return in onNext.
        mView.showWait();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Reading the whole file for its hash runs on the io scheduler, and the result is
                // handled on the main thread.
                String fileMD5 = MD5Util.getFileMD5(new File(uploadApkInfo.getPath()));
                e.onNext(fileMD5);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String fileMd5) {
                        // The variable named MD5 holds the file extension, taken from the last
                        // dot. For "game.apk" it is ".apk", so records are keyed by hash plus
                        // ".apk". If the file is missing it stays "", and a name with no dot makes
                        // substring(-1) throw.
                        String MD5="";
                        File file = new File(uploadApkInfo.getPath());
                        if (file.exists()){
                            String fileName = file.getName();
                            MD5 = fileName.substring(fileName.lastIndexOf("."));
                        }
                        //先判断是否Realm有相同md5
                        List<? extends RealmModel> list = RealmManager.getInstance().queryAll("fileMD5",fileMd5+MD5,"Uid",
                                UserManager.getInstance().getUserInfo().UserID,UpLoadRealmBean.class);
                        // Any stored record for this key and user means the file is already
                        // queued. The user sees a toast, and no network request is made.
                        if (list != null && list.size()>0){
                            if(mView!=null){
                                mView.showToastFileLoading();
                                mView.dismissWait();
                            }
                            return;
                        }

                        // Quota check. The summed byte count is turned into MiB and compared with
                        // UploadTotalSize*1024. For example, with UploadTotalSize 2 the limit is
                        // 2048, and a sum of 3,000,000,000 bytes gives about 2861.0, so the upload
                        // is refused.
                        long currentSpace = (long) (UserManager.getInstance().getUserInfo().UploadFileSize + uploadApkInfo.getSize());
                        long totalSpace = UserManager.getInstance().getUserInfo().UploadTotalSize*1024;
                        if (currentSpace/1024.0/1024.0 > totalSpace){
                            if (mView!=null){
                                mView.showToastSpaceNot();
                                mView.dismissWait();
                            }
                            return;
                        }

                        //生成logo
                        String finalLogoBase64 = toUploadLogo(fileMd5, uploadApkInfo);

                        //查询数据库是否有上传的文件
                        List<? extends RealmModel> upLoadRealmBeans = RealmManager.getInstance().queryAll("fileMD5",fileMd5+MD5, "Uid", UserManager.getInstance().getUserInfo().UserID,UpLoadRealmBean.class);
                        // This repeats the lookup above. A match marked isFail ends the flow. A
                        // match whose key is still in ObsManager's speed map restarts that
                        // transfer with the stored path and signed URL.
                        if (upLoadRealmBeans.size() > 0){
                            UpLoadRealmBean upLoadRealmBean = (UpLoadRealmBean) upLoadRealmBeans.get(0);
                            if (upLoadRealmBean.isFail){
                                mView.dismissWait();
                                return;
                            }
                            //判断是否在列表内
                            if (ObsManager.getInstance().getSpeedBeanMap().containsKey(fileMd5+MD5)){
                                ObsManager.getInstance().upload(file, fileMd5+MD5
                                        , upLoadRealmBean.rUpLoadFilePath, upLoadRealmBean.uploadUrl);
                                if(mView!=null){
                                    mView.showToastFileLoading();
                                    mView.dismissWait();
                                }
                                return;
                            }
                        }

                        // The remote object key has the form
                        // "FileUpload/<yyyyMMdd>/<hash><extension>", built from today's date by
                        // getUploadFile.
                        String rUpLoadFilePath = getUploadFile(fileMd5+MD5);
                        List<String> uploadPaths = new ArrayList<>();
                        uploadPaths.add(rUpLoadFilePath);

                        List<String> fileIds = new ArrayList<>();
                        fileIds.add(fileMd5);
                        List<Integer> dataType = new ArrayList<>();
                        dataType.add(1002);
                        // This asks the server for a signed PUT URL for one path, with the file
                        // hash as its id and data type 1002; the logo request uses 1001.
                        mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(uploadPaths,"Put", fileIds, dataType), new Consumer<CreateSignUrlResponse>() {
                            @Override
                            public void accept(CreateSignUrlResponse response) throws Exception {
                                if (response != null) {
                                    // Each returned path is logged before the first entry is
                                    // examined.
                                    for (SignFilePath signFilePath : response.SignFilePaths) {
                                        MLog.d("getLoadUrl path:" + signFilePath.FilePath);
                                    }
                                    // Only the first SignFilePath is used, matching the single
                                    // path sent in the request.
                                    if (response.SignFilePaths != null && response.SignFilePaths.get(0) != null){
                                        if (response.SignFilePaths.get(0).FileExists){
                                            mView.dismissWait();
                                            // The server already holds an object with this hash,
                                            // so no bytes are sent; fileHasExists records the
                                            // upload on the server instead.
                                            fileHasExists(fileMd5, response.SignFilePaths.get(0).Key, file, FileType, uploadApkInfo);
                                            return;
                                        }
                                    }

                                    // The Realm record is written before the transfer starts, so a
                                    // repeat tap is caught by the duplicate check at the top of
                                    // onNext.
                                    if (response.SignFilePaths.get(0).FilePath != null) {
                                        //保存文件到本地
                                        toAddData(fileMd5, rUpLoadFilePath, FileType,finalLogoBase64, response.SignFilePaths.get(0).FilePath,uploadApkInfo);
                                        // The extension is recomputed from the file name, so the
                                        // ObsManager key matches the fileMD5 key that toAddData
                                        // stored.
                                        if (file.exists()){
                                            String fileName = file.getName();
                                            String MD5 = fileName.substring(fileName.lastIndexOf("."));
                                            ObsManager.getInstance().upload(file, fileMd5+MD5, rUpLoadFilePath,
                                                    response.SignFilePaths.get(0).FilePath);
                                        }
                                    }
                                }
                                // This is also reached when the response is null, so the wait
                                // indicator is never left showing.
                                mView.dismissWait();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed signed-URL request only hides the wait indicator; no
                                // Realm record has been written at this point.
                                mView.dismissWait();
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors from hashing, such as an unreadable path, end here.
                        mView.dismissWait();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void subscribe() {
        super.subscribe();
        // This registration lets toReUpLoad receive events; unsubscribe must undo it so the bus
        // does not keep this presenter.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toReUpLoad(Event.toReUpLoad toReUpLoad) {
        // Events without a stored record are ignored.
        if (toReUpLoad == null || toReUpLoad.upLoadRealmBean == null){
            return;
        }

        //去上传文件
        UpLoadRealmBean upLoadRealmBean = toReUpLoad.upLoadRealmBean;
        // The path-based overload is called with a null UploadApkInfo, so toUploadLogo returns ""
        // and no icon is uploaded.
        toUpload(upLoadRealmBean.filePath, upLoadRealmBean.fileName, upLoadRealmBean.FileType, upLoadRealmBean.totalByte,null);
    }



    /**
     * 上传文件去oss
     * @param fPath 文件路径
     * @param fName 文件名称
     * @param FileType 文件类型
     * @param totalByte 文件大小
     */
    public void toUpload(String fPath, String fName, String FileType, long totalByte,UploadApkInfo uploadApkInfo) {
        // This works like the UploadApkInfo overload but takes the path and size directly. Its
        // early returns in onNext do not dismiss the wait indicator themselves and rely on
        // onComplete, which the emitter triggers after onNext.
        mView.showWait();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String fileMD5 = MD5Util.getFileMD5(new File(fPath));
                e.onNext(fileMD5);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String fileMd5) {
                        String MD5="";
                        File file = new File(fPath);
                        if (file.exists()){
                            String fileName = file.getName();
                            MD5 = fileName.substring(fileName.lastIndexOf("."));
                        }
                        //先判断是否Realm有相同md5
                        List<? extends RealmModel> list = RealmManager.getInstance().queryAll("fileMD5",fileMd5+MD5,"Uid",
                                UserManager.getInstance().getUserInfo().UserID,UpLoadRealmBean.class);
                        if (list != null && list.size()>0){
                            if(mView!=null){
                                mView.showToastFileLoading();
                            }
                            return;
                        }

                        // totalByte takes the place of the app info size in the same
                        // MiB-against-UploadTotalSize*1024 comparison.
                        long currentSpace = (long) (UserManager.getInstance().getUserInfo().UploadFileSize + totalByte);
                        long totalSpace = UserManager.getInstance().getUserInfo().UploadTotalSize*1024;
                        if (currentSpace/1024.0/1024.0 > totalSpace){
                            if (mView!=null){
                                mView.showToastSpaceNot();
                            }
                            return;
                        }

                        //生成logo
                        String finalLogoBase64 = toUploadLogo(fileMd5, uploadApkInfo);

                        // The key is built before the lookup, so the speed-map restart below
                        // passes this freshly dated path rather than the record's stored
                        // rUpLoadFilePath.
                        String rUpLoadFilePath = getUploadFile(fileMd5+MD5);
                        //查询数据库是否有上传的文件
                        List<? extends RealmModel> upLoadRealmBeans = RealmManager.getInstance().queryAll("fileMD5",fileMd5+MD5, "Uid", UserManager.getInstance().getUserInfo().UserID,UpLoadRealmBean.class);
                        if (upLoadRealmBeans.size() > 0){
                            UpLoadRealmBean upLoadRealmBean = (UpLoadRealmBean) upLoadRealmBeans.get(0);
                            // A failed record ends the flow here; onComplete then hides the wait
                            // indicator.
                            if (upLoadRealmBean.isFail){
                                return;
                            }
                            //判断是否在列表内
                            if (ObsManager.getInstance().getSpeedBeanMap().containsKey(fileMd5+MD5)){
                                ObsManager.getInstance().upload(file, fileMd5+MD5, rUpLoadFilePath, upLoadRealmBean.uploadUrl);
                                mView.showToastFileLoading();
                                mView.dismissWait();
                                return;
                            }
                        }

                        List<String> uploadPaths = new ArrayList<>();
                        uploadPaths.add(rUpLoadFilePath);
                        List<String> fileId = new ArrayList<>();
                        fileId.add(fileMd5);
                        List<Integer> integers = new ArrayList<>();
                        integers.add(1002);
                        // This is the same signed PUT request as in the other overload: one path,
                        // the hash as id, and data type 1002.
                        mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(uploadPaths,"Put", fileId, integers), new Consumer<CreateSignUrlResponse>() {
                            @Override
                            public void accept(CreateSignUrlResponse response) throws Exception {
                                if (response != null) {
                                    if (response.SignFilePaths != null && response.SignFilePaths.get(0) != null){
                                        if (response.SignFilePaths.get(0).FileExists){
                                            mView.dismissWait();
                                            fileHasExists(fileMd5, response.SignFilePaths.get(0).Key, file, FileType, uploadApkInfo);
                                            return;
                                        }
                                    }
                                    // A non-null signed URL leads to a saved Realm record and, if
                                    // the file still exists, a transfer keyed by hash plus
                                    // extension.
                                    if (response.SignFilePaths.get(0).FilePath != null) {
                                        //保存文件到本地
                                        toAddData(fileMd5, rUpLoadFilePath, FileType,finalLogoBase64, response.SignFilePaths.get(0).FilePath,uploadApkInfo);
                                        if (file.exists()){
                                            String fileName = file.getName();
                                            String MD5 = fileName.substring(fileName.lastIndexOf("."));
                                            ObsManager.getInstance().upload(file, fileMd5+MD5, rUpLoadFilePath,
                                                    response.SignFilePaths.get(0).FilePath);
                                        }
                                    }
                                }
                                mView.dismissWait();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.dismissWait();
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mView.dismissWait();
                    }

                    @Override
                    public void onComplete() {
                        // This fires after onNext returns, which covers the early returns above
                        // that skip dismissWait.
                        mView.dismissWait();
                    }
                });

    }


    /**
     * Builds and stores the local upload record that the duplicate checks in toUpload query by
     * fileMD5 and Uid.
     */
    private void toAddData(String fileMd5, String rUpLoadFilePath, String FileType, String finalLogoBase64, String uploadFilePath,UploadApkInfo uploadApkInfo){
        UpLoadRealmBean upLoadRealmBean = new UpLoadRealmBean();
        upLoadRealmBean.Uid = UserManager.getInstance().getUserInfo().UserID;
        File file = new File(uploadApkInfo.getPath());
        // fileMD5 and rUpLoadFilePath are only set when the file exists, so a missing file yields
        // a record those queries cannot match.
        if (file.exists()){
            String fileName = file.getName();
            String fileType = fileName.substring(fileName.lastIndexOf("."));
            upLoadRealmBean.fileMD5 = fileMd5+fileType;
            upLoadRealmBean.rUpLoadFilePath = rUpLoadFilePath;
        }
        upLoadRealmBean.filePath = uploadApkInfo.getPath();
        upLoadRealmBean.fileName = uploadApkInfo.getFileName();
        upLoadRealmBean.totalByte = uploadApkInfo.getSize();
        //获取文件类型
        upLoadRealmBean.FileType = FileType;
        upLoadRealmBean.progress = 0; //上传进度
        upLoadRealmBean.isSuccess = false; //是否上传完成
        upLoadRealmBean.isFail = false; //是否上传失败

        // The signed URL is stored both as uploadUrl, which the speed-map restart reuses, and as
        // token.
        upLoadRealmBean.uploadUrl = uploadFilePath;
        upLoadRealmBean.token = uploadFilePath;

        // A blank package name is stored as "" rather than the blank value.
        String packageName = "";
        if (!StringUtil.isBlank(uploadApkInfo.getPackageName())) {
            packageName = uploadApkInfo.getPackageName();
        }
        upLoadRealmBean.packageName = packageName;

        upLoadRealmBean.versionCode = uploadApkInfo.getVercode();
        upLoadRealmBean.logoBase64 = finalLogoBase64;

        // The record is added to Realm first, so the view and toRefreshSendingList listeners can
        // read it when they are notified.
        upLoadRealmBean.uploadType = 1;
        //添加数据
        RealmManager.getInstance().add(upLoadRealmBean);
        mView.toUploadList(upLoadRealmBean);
        Event.post(new Event.toRefreshSendingList(upLoadRealmBean));
    }

    /**
     * 上传logo
     */
    private String toUploadLogo(String fileMd5, UploadApkInfo uploadApkInfo) {
        // Returns "" when there is no app info or icon, or when writing the logo fails before
        // encoding.
        String base64String = "";
        if (uploadApkInfo!=null && uploadApkInfo.getIcon()!=null){
            Drawable drawable = uploadApkInfo.getIcon();
            Bitmap bitmap;
            // Drawables that are not bitmaps are drawn onto a new ARGB_8888 bitmap at their
            // intrinsic size.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
            // The logo is written to the app's files directory as "<hash>logo.png", overwriting
            // any earlier logo for the same hash.
            File logoFile = new File(LocalApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + fileMd5 + "logo.png");
            FileOutputStream fos = null;
            try {
                try {
                    if (!logoFile.exists()) {
                        logoFile.getParentFile().mkdirs();
                        logoFile.createNewFile();
                    }
                    fos = new FileOutputStream(logoFile);
                    // The quality value 50 is ignored by the lossless PNG format, so the file and
                    // the Base64 copy hold the same image.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                    fos.flush();
                    fos.close();

                    // A second compress into memory produces the Base64 string that toAddData
                    // stores in logoBase64.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                    base64String = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    baos.flush();
                    baos.close();

                    FileUtil.getFileMD5(logoFile);
                    // The remote logo key is "FileUpload/<yyyyMMdd>/<hash>logo.png", requested
                    // with data type 1001.
                    String logoPath = getUploadFile(fileMd5+"logo.png");

                    List<String> uploadPaths = new ArrayList<>();
                    uploadPaths.add(logoPath);
                    List<String> fileIds = new ArrayList<>();
                    fileIds.add(fileMd5);
                    List<Integer> dataTypes = new ArrayList<>();
                    dataTypes.add(1001);
                    // The logo transfer runs asynchronously, so this method returns the Base64
                    // string before the logo has been sent.
                    mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(uploadPaths,"Put", fileIds, dataTypes), new Consumer<CreateSignUrlResponse>() {
                        @Override
                        public void accept(CreateSignUrlResponse response) throws Exception {
                            if (response == null)
                                return ;

                            if (response.SignFilePaths != null && response.SignFilePaths.get(0) != null) {
                                // If the server already has this logo, nothing is sent.
                                if(response.SignFilePaths.get(0).FileExists) {
                                    return;
                                }
                            }

                            if (response.SignFilePaths.get(0).FilePath == null)
                                return;

                            if (logoFile.exists()) {
                                ObsManager.getInstance().upload(logoFile, fileMd5+"logo.png", logoPath, response.SignFilePaths.get(0).FilePath);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
                } catch (IOException e) {
                    // If the failure comes after encoding, the Base64 string is still returned.
                    e.printStackTrace();
                } finally {
                    // fos may already be closed by the try body; closing it again does no harm.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (Throwable e) {

            }
        }
        return base64String;
    }


    /**
     * 获取上传文件
     */
    private String getUploadFile(String fileMd5) {
        // The same name gives a different path on a different day, because the date segment comes
        // from the current time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dt = TimeUtils.getNowString(sdf);
        String filePath = "FileUpload/" + dt + "/" + fileMd5;
        return filePath;
    }

    /**
     * 获取obs下载地址
     */
    private void getObsDownloadUrl(String fileMD5) {
        // Asks for a signed GET URL for "<hash>.apk" through the three-argument getLoadUrl. On
        // reply it hides the wait indicator, shows the success toast, and keeps the first returned
        // path in content.
        List<String> fileNames = new ArrayList<>();
        fileNames.add(fileMD5+".apk");
        List<String> fileIds = new ArrayList<>();
        fileIds.add(fileMD5);
        mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(fileNames,"Get", fileIds), new Consumer<CreateSignUrlResponse>() {
            @Override
            public void accept(CreateSignUrlResponse response) throws Exception {
                mView.dismissWait();
                mView.showToastUploadSuccessful();
                if (response.SignFilePaths != null && response.SignFilePaths.get(0) != null) {
                    content = response.SignFilePaths.get(0).FilePath;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    /**
     * 文件已存在
     */
    private void fileHasExists(String fileMD5, String KeyName, File file, String FileType, UploadApkInfo uploadApkInfo) {
        // Reports the upload to the server without a transfer. The server path is UserID plus
        // "/apk", "/xapk" or "/file/", followed by the file name; for user 7 and "notes.txt" it is
        // "7/file/notes.txt". The package and version code are sent both joined by a comma and
        // separately.
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().UploadFileSuccess(uploadApkInfo.getFileName(),
                UserManager.getInstance().getUserInfo().UserID+(uploadApkInfo.getPath().endsWith(".apk") ? "/apk" :
                uploadApkInfo.getPath().endsWith(".xapk") ? "/xapk" : "/file/") + uploadApkInfo.getFileName(),
                fileMD5, uploadApkInfo.getSize(), FileType,5,
                uploadApkInfo.getPackageName()+","+uploadApkInfo.getVercode(),
                uploadApkInfo.getPackageName(),""+uploadApkInfo.getVercode()
                ), new Consumer<UploadFileSuccessRespInfo>() {
            @Override
            public void accept(UploadFileSuccessRespInfo uploadFileSuccessRespInfo) throws Exception {
                mView.dismissWait();
                // QuickUploadAppEvent is posted for any successful reply, even a null body. The
                // capacity refresh and record removal below need a non-null body.
                Event.post(new Event.QuickUploadAppEvent(fileMD5, KeyName));
                if (uploadFileSuccessRespInfo != null){

                    Event.post(new Event.toRefreshCapacity(uploadFileSuccessRespInfo.UploadFileSize));

                    //删除RealmBean
                    Realm realm = RealmManager.getRealm();
                    if (file.exists()){
                        String fileName = file.getName();
                        String MD5 = fileName.substring(fileName.lastIndexOf("."));
                        RealmObject upLoadRealmBean = realm.where(UpLoadRealmBean.class).equalTo("fileMD5",fileMD5+MD5)
                                .equalTo("Uid", UserManager.getInstance().getUserInfo().UserID).findFirst();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                if (upLoadRealmBean != null) {
                                    upLoadRealmBean.deleteFromRealm();
                                }

                                //刷新文件列表
                                EventBus.getDefault().post(new Event.toRefreshFileList());

                                // The file list refresh and doFinish both run inside the Realm
                                // transaction.
                                mView.doFinish();
                            }
                        });
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    /**
     * Written only by getObsDownloadUrl, which stores the first signed GET path returned.
     */
    private String content;


}
