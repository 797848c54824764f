/*
 * Lists local files for upload, either by browsing directories or by MIME-type groups queried from
 * MediaStore, filters the list by a name keyword, and uploads a chosen file. Directory rows are
 * kept in aList and MIME-group rows in typeDataList; isAllFile picks which one getList filters and
 * which view method gets the result. An upload hashes the file off the main thread, checks Realm
 * for a pending record and checks the user's quota, then asks the server for a signed PUT path. It
 * then either reports a copy the server already has, or stores a pending Realm record and hands
 * the file to ObsManager. subscribe and unsubscribe must be called in pairs so the EventBus
 * registration used for keyboard-hide events is released.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import com.base.statistics.StatisticsManager;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.utils.GetFilesUtils;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.MD5Util;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.renmedor.obs.ObsManager;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.bean.resp.FileTypeInfo;
import com.almenia.data.bean.resp.FileTypeListResponse;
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
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the current browse state (baseFile, isTopDir, isAllFile) between view calls, so init
 * should run before getParentFileList, which walks up from baseFile.
 */
public class FileListChildFragmentPresenter extends FileListChildFragmentContract.Presenter {
    /**
     * Builds the remote object key as "FileUpload/", today's date in yyyyMMdd form, then the name;
     * toUpload passes MD5 plus extension, so "<md5>.pdf" becomes "FileUpload/<today>/<md5>.pdf",
     * and the same content uploaded on another day gets a different key.
     */
    static String getUploadFile(String fileName) {
        return String.format("FileUpload/%s/%s", TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd")), fileName);
    }

    /**
     * Rows of the directory now shown, rebuilt by getFileList; each map has fIsDir, fImg, fInfo,
     * fName and fPath, and file rows also carry fSizeByte and FileType.
     */
    private final List<Map<String, Object>> aList = new ArrayList<>();
    /**
     * Keyword subset of aList, cleared and refilled on each search so results never pile up.
     */
    private final List<Map<String, Object>> filterList = new ArrayList<>();
    /**
     * Directory now displayed; getParentFileList starts from it and getFileList overwrites it.
     */
    private String baseFile;
    /**
     * Sent to the view with every list; true only when baseFile equals the base path exactly.
     */
    private boolean isTopDir = true;
    private boolean isFirst = true;

    /**
     * Type tabs for the view: a local "all files" entry at index 0, then the server's entries.
     */
    private final List<FileTypeInfo> typeList = new ArrayList<>();
    /**
     * Files found by the MediaStore query for the chosen MIME group; filterTypeDataList below
     * holds their keyword subset.
     */
    private final List<FileTypeListBean> typeDataList = new ArrayList<>();
    private final List<FileTypeListBean> filterTypeDataList = new ArrayList<>();

    private int currentIndex;
    private FileTypeInfo mItemBean;

    public boolean isFileTypeOpen = false;
    /**
     * True while browsing directories, false while a MIME group is shown; getList reads it to
     * choose its source list.
     */
    public boolean isAllFile = true;
    public String typeTopPath = "";


    /**
     * 获取apk的包信息
     *
     * @param context 上下文
     * @param apkPath apk路径名称
     * @return apk的信息
     */
    public static PackageInfo GetApkInfo(Context context, String apkPath) {
        // getPackageArchiveInfo parses the archive at apkPath without installing it and yields
        // null when the file is not a readable package, which is why toUpload checks info for null
        // before use.
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return packageInfo;
    }


    @Override
    public void getFileList(String path) throws IOException {
        // String.equals is exact, so "/base/" and "/base" differ and a path with a trailing slash
        // counts as not top.
        isTopDir = path.equals(GetFilesUtils.getInstance().getBasePath());
        if (isFirst) {
            isFirst = false;
        }
        // refresh the dir path
        baseFile = path;
        // getSonNode gives one map per child; when it returns null the else branch empties aList
        // so the view is not left showing the previous directory.
        List<Map<String, Object>> mapList = GetFilesUtils.getInstance().getSonNode(path);
        if (mapList != null) {
            // Sorting happens before the copy loop, so aList keeps the defaultOrder ordering.
            Collections.sort(mapList, GetFilesUtils.getInstance().defaultOrder());// sort the list
            aList.clear();
            for (Map<String, Object> mapFile : mapList) {
                String fileType = (String) mapFile.get("fFileType");
                Map<String, Object> map = new HashMap<>();
                // Compares the stored value with the boxed Boolean true, so a missing fIsDir key
                // throws here rather than counting as a file.
                if (mapFile.get("fIsDir").equals(true)) {// if it is a dir
                    map.put("fIsDir", true);
                    map.put("fImg", R.drawable.icon_file);
                    // For a folder with 3 subfolders and 5 files the text reads "3个文件夹和5个文件".
                    map.put("fInfo", mapFile.get("fSonDirs") + "个文件夹和" + mapFile.get("fSonFiles") + "个文件");
                } else {// if it is a file
                    map.put("fIsDir", false);
                    if (fileType.equals("txt") || fileType.equals("text")) {
                        map.put("fImg", R.drawable.icon_file_common);
                    } else {
                        map.put("fImg", R.drawable.icon_file_common);
                    }
                    // Keeps both a formatted size for display and the raw byte count, so callers
                    // do not have to parse the text back.
                    map.put("fInfo", "文件大小:" + GetFilesUtils.getInstance().getFileSize(mapFile.get("fPath").toString()));
                    map.put("fSizeByte", GetFilesUtils.getInstance().getFileSizeByte(mapFile.get("fPath").toString()));
                    map.put("FileType", fileType);
                }
                map.put("fName", mapFile.get("fName"));
                map.put("fPath", mapFile.get("fPath"));
                aList.add(map);
            }

        } else {
            aList.clear();
        }
        // The view is always updated, with an empty list when the directory had no children.
        mView.setList(aList, isFirst, baseFile, isTopDir);
    }

    @Override
    public void getList(String keyword) {
        // Matching is a case-insensitive substring test made by upper-casing both sides, so "rep"
        // matches "Report.pdf"; rows with blank names are skipped, and a blank keyword restores
        // the full list instead of filtering.
        if (isAllFile) {
            filterList.clear();
            if (!StringUtil.isBlank(keyword)) {
                for (Map<String, Object> map : aList) {
                    if (!StringUtil.isBlank(((String) map.get("fName")))) {
                        if (((String) map.get("fName")).toUpperCase().contains(keyword.toUpperCase())) {
                            filterList.add(map);
                        }
                    }
                }
                mView.setList(filterList, isFirst, baseFile, isTopDir);
            } else {
                mView.setList(aList, isFirst, baseFile, isTopDir);
            }
        } else {
            // Same matching as above, but over the MIME-group results, sent to the view through
            // setTypeListBottom.
            filterTypeDataList.clear();
            if (!StringUtil.isBlank(keyword)) {
                for (FileTypeListBean fileTypeListBean : typeDataList) {
                    if (!StringUtil.isBlank(fileTypeListBean.name)) {
                        if (fileTypeListBean.name.toUpperCase().contains(keyword.toUpperCase())) {
                            filterTypeDataList.add(fileTypeListBean);
                        }
                    }
                }

                mView.setTypeListBottom(filterTypeDataList);
            } else {
                mView.setTypeListBottom(typeDataList);
            }
        }
    }


    @Override
    public void getParentFileList() {
        try {
            // getParentPath returns null when there is nothing above baseFile; then only a log
            // line is written and the view keeps its list.
            String path = GetFilesUtils.getInstance().getParentPath(baseFile);
            if (path == null) {
                MLog.d("file", "no_parent");
            } else {
                getFileList(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getTypeList() {
        // Fetches the type tabs from the server; errors are ignored, so on failure setTypeList is
        // never called.
        mHttpTask.startTask(HttpManager.getInstance().getFileType(), new Consumer<FileTypeListResponse>() {
            @Override
            public void accept(FileTypeListResponse payload) throws Exception {
                // The local "all files" entry is added first so that index 0, which setTypeList is
                // told to select, is this entry; toSetTypeClick checks isAll before it looks at
                // TypeName.
                FileTypeInfo s = new FileTypeInfo();
                s.ShowName = LocalApplication.getInstance().getString(R.string.upload_all_file);
                s.TypeName = "";
                s.isAll = true;
                typeList.add(s);

                if (payload != null) {
                    List<FileTypeInfo> typeInfo = payload.FileTypeList;

                    if (typeInfo != null) {

                        MLog.d("文件类型下发数据==>", JsonUtil.toJson(typeInfo));
                        for (FileTypeInfo item : payload.FileTypeList) {
                            // Entries with TypeName "1" name a directory in Custom; they are
                            // dropped when that directory does not exist on the device, and all
                            // other entries are kept as sent.
                            if (item.TypeName.equals("1")) {
                                File mFileTop = new File(item.Custom);
                                if (!mFileTop.exists()) {
                                    continue;
                                }
                            }
                            typeList.add(item);
                        }
                    }
                }
                mView.setTypeList(typeList, 0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void collectData(String eventId) {
        StatisticsManager.getInstance().toCollectUserData(eventId);
    }

    @Override
    public void init() {
        // Gives baseFile a starting directory before any browsing or parent lookup happens.
        baseFile = GetFilesUtils.getInstance().getBasePath();
    }

    @Override
    public void changeTypeOpen() {
        isFileTypeOpen = !isFileTypeOpen;
        mView.setFileTypeOpen(isFileTypeOpen);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registers for EventBus so toHide receives keyboard-hide events on the main thread.
        Event.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toHide(Event.hideKeyboard event) {
        if (event != null) {
            mView.toHideKeyboard();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }


    @Override
    public void toUpload(String fPath, String fName, String FileType, long totalByte) {
        // The wait dialog opens before hashing; each later path closes it or shows a toast, and
        // the outer onComplete, which runs right after onNext returns, also closes it.
        mView.showWait();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // MD5 is computed on the io scheduler because it reads the whole file; onNext then
                // runs on the main thread.
                emitter.onNext(MD5Util.getFileMD5(new File(fPath)));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String fileMD5) {


                        // ext keeps the dot and only the last segment, so "a.tar.gz" gives ".gz";
                        // a name with no dot makes lastIndexOf return -1, substring throws, and
                        // the upload stops with a toast; ext stays "" if the file no longer
                        // exists.
                        String ext = "";
                        File file = new File(fPath);
                        if (file.exists()) {
                            String name = file.getName();
                            try {
                                ext = name.substring(name.lastIndexOf("."));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toaster.showShort("当前文件不支持上传!");
                                return;
                            }

                        }

                        // A pending record is keyed by MD5 plus extension and user id, so the same
                        // content already queued for this user shows the "loading" toast and
                        // stops.
                        List<UpLoadRealmBean> list = RealmManager.getInstance().queryAll("fileMD5", fileMD5 + ext, "Uid", UserManager.getInstance().getUserInfo().UserID, UpLoadRealmBean.class);
                        if (list != null && list.size() > 0) {
                            mView.showToastLoading();
                            return;
                        }
                        // The stored used size plus this file's bytes is turned into MiB and
                        // compared with UploadTotalSize × 1024; with UploadTotalSize 2 the limit
                        // is 2048, so 1073741824 + 1073741824 bytes gives exactly 2048 and passes,
                        // because only a strictly larger value is refused.
                        double maxFileSize = UserManager.getInstance().getUserInfo().UploadTotalSize * 1024;
                        double fileSize = (UserManager.getInstance().getUserInfo().UploadFileSize + totalByte) / 1024.0 / 1024.0;
                        if (fileSize > maxFileSize) {
                            mView.showToastSpaceNot();
                            return;
                        }

                        String filePath = getUploadFile(fileMD5 + ext);

                        // The sign request takes parallel lists, one entry each here: the object
                        // key, the MD5 and an expiry value, with "Put" as the method.
                        List<String> filePaths = new ArrayList<>();
                        filePaths.add(filePath);

                        List<String> md5List = new ArrayList<>();
                        md5List.add(fileMD5);

                        List<Integer> downloadExpireds = new ArrayList<>();
                        downloadExpireds.add(1001);

                        mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(filePaths, "Put", md5List, downloadExpireds), new Consumer<CreateSignUrlResponse>() {
                            @Override
                            public void accept(CreateSignUrlResponse payload) throws Exception {

                                if (payload != null) {

                                    // Parsed once and shared by both branches; it is null for
                                    // files that are not packages, such as an .xapk or a document.
                                    final PackageInfo info = GetApkInfo(BaseApplication.getContext(), fPath);

                                    // FileExists means the server already holds this content, so
                                    // no bytes are sent; only package metadata is gathered and
                                    // UploadFileSuccess is reported.
                                    if (payload.SignFilePaths != null && payload.SignFilePaths.get(0) != null && payload.SignFilePaths.get(0).FileExists) {
                                        // A one-element array lets the anonymous observer below
                                        // store the result, since captured locals must be
                                        // effectively final.
                                        final String[] packageNames = {""};
                                        Observable.create(new ObservableOnSubscribe<String>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                                                // Emits "packageName,versionCode", for example
                                                // "pkg,12", for .apk files from PackageInfo and for
                                                // .xapk files from the bundled manifest; other files
                                                // emit "".
                                                if (fPath.endsWith(".apk")) {
                                                    emitter.onNext(info != null ? info.packageName + "," + info.versionCode : "");
                                                    emitter.onComplete();
                                                } else if (fPath.endsWith(".xapk")) {

                                                    String st = "";
                                                    // Any old manifest.json is deleted first so a file
                                                    // left from an earlier .xapk cannot be read if
                                                    // extracting this one fails.
                                                    File mFile1 = new File(LocalApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "manifest.json");
                                                    if (mFile1.exists()) {
                                                        mFile1.delete();
                                                    }
                                                    try {
                                                        // Extracts from the archive only the entries whose
                                                        // names contain "manifest.json", into the app's
                                                        // files directory.
                                                        ZipUtils.unzipFileByKeyword(fPath, LocalApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator, "manifest.json");
                                                        File mFile = new File(LocalApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "manifest.json");
                                                        if (mFile.exists()) {
                                                            FileInputStream fin = null;
                                                            try {
                                                                fin = new FileInputStream(mFile);
                                                                BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
                                                                String str = null;
                                                                // Lines are joined without separators, which leaves
                                                                // the JSON meaning unchanged.
                                                                while ((str = reader.readLine()) != null) {
                                                                    st += str;
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            } finally {
                                                                if (fin != null) {
                                                                    try {
                                                                        fin.close();
                                                                    } catch (IOException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            // Reads package_name and version_code from the
                                                            // manifest into the same "package,version" form used
                                                            // for .apk files.
                                                            XapkInstallInfo info = JsonUtil.parsData(st, XapkInstallInfo.class);
                                                            if (info != null) {
                                                                emitter.onNext(info.package_name + "," + info.version_code);
                                                                emitter.onComplete();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else {
                                                    emitter.onNext("");
                                                    emitter.onComplete();
                                                }

                                            }
                                        }).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<String>() {
                                                    @Override
                                                    public void onSubscribe(@NonNull Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(@NonNull String s) {
                                                        // Only the last emitted value is kept; onComplete
                                                        // reads it when reporting the upload.
                                                        packageNames[0] = s;
                                                    }

                                                    @Override
                                                    public void onError(@NonNull Throwable e) {

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                        // Reports the finished upload; the remote path is
                                                        // the user id followed by "/apk" and the name for
                                                        // .apk files, otherwise "/file/" and the name, so
                                                        // user 42 uploading "notes.pdf" gives
                                                        // "42/file/notes.pdf".
                                                        mHttpTask.startTask(HttpManager.getInstance().UploadFileSuccess(fName, UserManager.getInstance().getUserInfo().UserID + (fPath.endsWith(".apk") ? "/apk" : (fPath.endsWith(".apk") ? "xapk" : "/file/")) + fName, fileMD5, totalByte, FileType, 2, packageNames[0], info != null ? info.packageName : "", info != null ? info.versionName : ""), new Consumer<UploadFileSuccessRespInfo>() {
                                                            @Override
                                                            public void accept(UploadFileSuccessRespInfo r) throws Exception {

                                                                // The dialog closes and the success toast shows even
                                                                // when the response body is null.
                                                                mView.dismissWait();
                                                                mView.showToastUploadSuccessful();

                                                                if (r != null) {
                                                                    // Sends the server's new used size so capacity
                                                                    // displays can refresh.
                                                                    Event.post(new Event.toRefreshCapacity(r.UploadFileSize));

                                                                    Realm realm = RealmManager.getRealm();
                                                                    File file = new File(fPath);
                                                                    if (file.exists()) {
                                                                        String name = file.getName();
                                                                        String ext = name.substring(name.lastIndexOf("."));
                                                                        // Deletes the first Realm record matching this
                                                                        // content and user inside a transaction, then asks
                                                                        // the file list to refresh; nothing is deleted if
                                                                        // the local file has gone.
                                                                        RealmResults<UpLoadRealmBean> result = realm.where(UpLoadRealmBean.class)
                                                                                .equalTo("fileMD5", fileMD5 + ext)
                                                                                .equalTo("Uid", UserManager.getInstance().getUserInfo().UserID).findAll();

                                                                        realm.executeTransaction(new Realm.Transaction() {
                                                                            @Override
                                                                            public void execute(Realm realm) {
                                                                                result.deleteFirstFromRealm();
                                                                            }
                                                                        });
                                                                        Event.post(new Event.toRefreshFileList());
                                                                    }
                                                                }
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) throws Exception {
                                                                // On failure the dialog only closes; no pending
                                                                // record is touched.
                                                                mView.dismissWait();
                                                            }
                                                        });

                                                    }
                                                });
                                    } else if (payload.SignFilePaths.get(0).FilePath != null) {
                                        // The server lacks the content but returned a signed path,
                                        // so a pending record is built for a real upload.
                                        UpLoadRealmBean bean = new UpLoadRealmBean();
                                        bean.Uid = UserManager.getInstance().getUserInfo().UserID;
                                        File file = new File(fPath);
                                        if (file.exists()) {
                                            String name = file.getName();
                                            // The MD5 key and remote key are only set when the
                                            // file still exists, matching the extension rule
                                            // above.
                                            String ext = name.substring(name.lastIndexOf("."));
                                            bean.fileMD5 = fileMD5 + ext;
                                            bean.rUpLoadFilePath = filePath;
                                        }
                                        bean.filePath = fPath;
                                        bean.fileName = fName;
                                        bean.totalByte = totalByte;
                                        bean.FileType = FileType;
                                        // A new record starts at zero progress with neither the
                                        // success nor the fail flag set.
                                        bean.progress = 0;
                                        bean.isSuccess = false;
                                        bean.isFail = false;
                                        bean.uploadUrl = payload.SignFilePaths.get(0).FilePath;
                                        bean.token = payload.SignFilePaths.get(0).FilePath;

                                        Observable.create(new ObservableOnSubscribe<String>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                                                if (fPath.endsWith(".apk")) {

                                                    emitter.onNext(info != null ? info.packageName + "," + info.versionCode : "");
                                                    emitter.onComplete();
                                                } else if (fPath.endsWith(".xapk")) {

                                                    String st = "";
                                                    File mFile1 = new File(LocalApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "manifest.json");
                                                    if (mFile1.exists()) {
                                                        mFile1.delete();
                                                    }
                                                    try {
                                                        ZipUtils.unzipFileByKeyword(fPath, LocalApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator, "manifest.json");
                                                        File mFile = new File(LocalApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "manifest.json");
                                                        if (mFile.exists()) {
                                                            FileInputStream fin = null;
                                                            try {
                                                                fin = new FileInputStream(mFile);
                                                                BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
                                                                String str = null;
                                                                while ((str = reader.readLine()) != null) {
                                                                    st += str;
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            } finally {
                                                                if (fin != null) {
                                                                    try {
                                                                        fin.close();
                                                                    } catch (IOException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            XapkInstallInfo info = JsonUtil.parsData(st, XapkInstallInfo.class);
                                                            if (info != null) {
                                                                emitter.onNext(info.package_name + "," + info.version_code);
                                                                emitter.onComplete();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else {

                                                    emitter.onNext("");
                                                    emitter.onComplete();
                                                }

                                            }
                                        }).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<String>() {
                                                    @Override
                                                    public void onSubscribe(@NonNull Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(@NonNull String s) {
                                                        // Splits "pkg,12" into packageName "pkg" and
                                                        // versionCode 12; a result without exactly two parts
                                                        // leaves both fields unset, and a non-numeric
                                                        // version makes parseInt throw.
                                                        if (!StringUtil.isBlank(s)) {
                                                            String[] parts = s.split("[,]");
                                                            if (parts.length == 2) {
                                                                bean.packageName = parts[0];
                                                                bean.versionCode = Integer.parseInt(parts[1]);
                                                            }
                                                        } else {
                                                            // A blank result, as for plain documents, stores an
                                                            // empty package and version 0.
                                                            bean.packageName = "";
                                                            bean.versionCode = 0;
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(@NonNull Throwable e) {

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                        // The record is saved and announced before sending
                                                        // starts, so the sending list shows it at once and a
                                                        // repeat toUpload of the same content stops at the
                                                        // Realm check above.
                                                        RealmManager.getInstance().add(bean);
                                                        Event.post(new Event.toRefreshSendingList(bean));

                                                        File file = new File(fPath);
                                                        if (file.exists()) {
                                                            String name = file.getName();
                                                            String ext = name.substring(name.lastIndexOf("."));
                                                            // ObsManager sends the file using the
                                                            // MD5-plus-extension id, the object key and the
                                                            // signed path from the server.
                                                            ObsManager.getInstance().upload(file, fileMD5 + ext, filePath, payload.SignFilePaths.get(0).FilePath);
                                                        }
                                                    }
                                                });

                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // When the sign request fails, a log line is written and the
                                // dialog closes; nothing is stored.
                                MLog.d("upload", "获取签名接口异常");
                                mView.dismissWait();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void toSetTypeClick(FileTypeInfo mItemBean1, String key) {
        long mCurrentTime = System.currentTimeMillis();

        mView.showWait();
        // Three cases: the "all files" entry returns to directory browsing from the base path,
        // TypeName "0" runs a MediaStore MIME query in the background, and any other entry browses
        // the directory in Custom; each case applies a non-blank keyword again once its list is
        // built.
        if (mItemBean1.isAll) {
            isAllFile = true;
            mView.dismissWait();
            mView.showAllList();
            // Resets to the base path, dropping whatever directory was open before.
            baseFile = GetFilesUtils.getInstance().getBasePath();
            try {
                getFileList(baseFile);
                if (!StringUtil.isBlank(key)) {
                    getList(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (mItemBean1.TypeName.equals("0")) {
            isAllFile = false;
            // Cleared now and refilled in onSuccess, so a search made before the query finishes
            // sees an empty list.
            typeDataList.clear();
            currentIndex = 0;
            mItemBean = mItemBean1;

            // The query runs on ThreadUtils' cached pool, and onSuccess is delivered on the main
            // thread where the view is updated.
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<FileTypeListBean>>() {
                @Override
                public List<FileTypeListBean> doInBackground() throws Throwable {
                    return getFileTypeList(mItemBean1);
                }

                @Override
                public void onSuccess(List<FileTypeListBean> result) {
                    typeDataList.addAll(result);
                    mView.setTypeListBottom(result);

                    if (!StringUtil.isBlank(key)) {
                        // isAllFile is already false here, so getList filters typeDataList.
                        getList(key);
                    }

                    mView.dismissWait();
                }
            });
        } else {
            mView.dismissWait();
            mView.showAllList();
            // A missing directory returns after the view has switched to the browse list, leaving
            // the rows it already had.
            File mFileTop = new File(mItemBean1.Custom);
            if (!mFileTop.exists()) {
                return;
            }
            try {
                getFileList(mItemBean1.Custom);
                if (!StringUtil.isBlank(key)) {
                    getList(key);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Custom holds comma-separated MIME types, for example "image/png,image/jpeg", which become
     * the selection "mime_type=? OR mime_type=?" with both types bound as arguments. The query
     * reads the external Files table newest first by DATE_ADDED, and Images.Media.DATA and SIZE
     * are the MediaColumns names shared by every MediaStore table.
     */
    private List<FileTypeListBean> getFileTypeList(FileTypeInfo mItemBean) {

        List<FileTypeListBean> typeList = new ArrayList<>();


        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        String[] types = mItemBean.Custom.split("[,]");
        String[] selectionArgs = new String[types.length];


        String searchTypes = "";
        for (int i = 0; i < types.length; i++) {
            // MIME types are bound as arguments rather than quoted into the selection
            selectionArgs[i] = types[i].replace("\n", "");
            // The first type gets no " OR " prefix, so n types give n placeholders joined by n − 1
            // ORs.
            if (i == 0) {
                searchTypes += MediaStore.Files.FileColumns.MIME_TYPE + "=?";
            } else {
                searchTypes += " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
            }
        }


        // The resolver may return null; the checks below then yield an empty list.
        Cursor cursor = LocalApplication.getInstance().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, searchTypes, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");

        if (cursor != null && cursor.moveToFirst()) {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            do {
                String path = cursor.getString(dataIndex);
                long size = cursor.getLong(sizeIndex);
                FileTypeListBean mFile = new FileTypeListBean();

                mFile.path = path;
                File file = new File(path);
                // Name and fileType are set only for paths that still exist; missing ones are
                // still added with path and size, and fileType is the last dot segment, so
                // "a.b.JPG" gives "JPG" and a name without a dot leaves it unset.
                if (file.exists()) {
                    mFile.name = file.getName();
                    String parts[] = file.getName().split("[.]");
                    if (parts.length >= 2) {
                        mFile.fileType = parts[parts.length - 1];
                    }
                }
                mFile.size = size;
                typeList.add(mFile);
            } while (cursor.moveToNext());
        }
        // The cursor is closed after reading, including when it held no rows.
        if (cursor != null) {
            cursor.close();
        }


        return typeList;
    }

}
