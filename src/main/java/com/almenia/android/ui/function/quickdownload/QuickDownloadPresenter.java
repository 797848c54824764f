/*
 * Backs the quick-install screen: it loads the description, fetches default and matching keywords,
 * checks the user has cloud phones before each action, and sends the install command. The value to
 * install comes from three sources: typed text through uploadKey, a scanned QR result, and an
 * uploaded file's signed path from EventBus events. Each is stored in mQuickKey before installing.
 * Typed text with exactly one device installs at once; otherwise the view opens device selection,
 * and the SelectDeviceEvent result calls quickInstall with the chosen IDs. The event handlers run
 * only between subscribe and unsubscribe, which register it on the event bus.
 */
package com.almenia.android.ui.function.quickdownload;

import android.text.TextUtils;
import android.util.ArraySet;
import android.webkit.URLUtil;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.log.MLog;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.bean.resp.SearchKeyWordResponse;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.YunPhoneListResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickDownloadPresenter extends QuickDownloadContract.Presenter {
    /**
     * Device list saved by the last successful uploadKey check. uploadKeyToYunPhone uses it once
     * and then clears it.
     */
    private YunPhoneListResponse lastResponse;
    /**
     * Filled by the first empty-keyword search; once it is non-empty, empty searches no longer
     * reach the server.
     */
    private List<String> defaultKeyWords = new ArrayList<>();
    /**
     * The value to install. It is set before device selection or a direct install, and
     * onSelectDeviceEvent reads it when the chosen devices arrive.
     */
    private String mQuickKey;

    @Override
    public void collectData(String name) {
        StatisticsManager.getInstance().toCollectUserData(name);
    }

    @Override
    public List<String> getDefaultKeyWords() {
        return defaultKeyWords;
    }

    @Override
    public void initData() {
        mView.showDescribe(PreManager.getInstance().getAppStoreConfigDescribe(ReqCfg.ChannelName));
    }

    @Override
    public void intKeyWord() {
        // An empty keyword requests the default list, which is delivered to initKeyWordSuccess.
        searchKeyWord("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickUploadAppEvent(Event.QuickUploadAppEvent event) {
        // The uploaded file's md5 and path are exchanged for a signed path, which then becomes the
        // install key.
        getObsDownloadUrl(event.fileMd5, event.filePath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanQrCodeResult(Event.ScanQrCodeEvent event) {

        // An empty scan result is ignored, leaving mQuickKey unchanged.
        if (TextUtils.isEmpty(event.qrCodeResult)) {
            return;
        }
        mQuickKey = event.qrCodeResult;
        mView.onScanQrCodeSuccess();
        mView.setQuickInputText(mQuickKey);
        // Type 2 is also used for uploaded files, while typed keys use type 1.
        mView.toSelectDevice(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDeviceEvent(Event.SelectDeviceEvent event) {
        MLog.d("onSelectDeviceEvent", "device type:" + event.type);
        // Only types 1 and 2 start an install with the stored key; selections of any other type
        // are ignored.
        if (event.type == 1 || event.type == 2) {
            quickInstall(event.selectids, mQuickKey);
        }
    }

    @Override
    public void searchKeyWord(String keyWord) {
        // Example: the user clears the input after defaults have loaded, so the popup is hidden
        // without sending a request.
        if (TextUtils.isEmpty(keyWord) && defaultKeyWords.size() > 0) {
            mView.dismissKeyWord();
            return;
        }
        mHttpTask.startTask(HttpManager.getInstance().SearchKeyWord(keyWord),
                new Consumer<SearchKeyWordResponse>() {
                    @Override
                    public void accept(SearchKeyWordResponse SearchKeyWordResponse) throws Exception {
                        if (SearchKeyWordResponse == null) {
                            return;
                        }
                        // The empty-keyword response replaces the defaults only when its list is
                        // non-null. The view still gets initKeyWordSuccess with the previous list,
                        // which starts out empty.
                        if (TextUtils.isEmpty(keyWord)) {
                            if (SearchKeyWordResponse.KeyWordList != null) {
                                defaultKeyWords = SearchKeyWordResponse.KeyWordList;
                            }
                            mView.initKeyWordSuccess(defaultKeyWords);
                            return;
                        }
                        if (SearchKeyWordResponse.KeyWordList == null || SearchKeyWordResponse.KeyWordList.size() <= 0) {
                            mView.dismissKeyWord();
                            return;
                        }
                        // Example: the user types "abc" and the server returns only ["abc"], so
                        // there is nothing else to suggest and the popup is hidden.
                        if (SearchKeyWordResponse.KeyWordList.size() == 1 && keyWord.equals(SearchKeyWordResponse.KeyWordList.get(0))) {
                            mView.dismissKeyWord();
                            return;
                        }
                        mView.showKeyWord(SearchKeyWordResponse.KeyWordList);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed search only clears any wait indicator; the popup is left as it
                        // was.
                        mView.dismissWait();
                    }
                });

    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration makes the @Subscribe handlers receive scan, upload and device-selection
        // events on the main thread.
        Event.register(this);
    }

    @Override
    public void toToQrCode() {

        // Page 1 of the phone list is fetched only to read DataCount: zero or fewer shows the buy
        // dialog, otherwise the view starts the QR flow. Failures are ignored.
        mHttpTask.startTask(HttpManager.getInstance().getYunPhoneListOnly(1),
                new Consumer<YunPhoneListResponse>() {
                    @Override
                    public void accept(YunPhoneListResponse deviceListResponse) throws Exception {
                        if (deviceListResponse == null) {
                            return;
                        }
                        TxAdDeviceBuildBean txAdDeviceBuildBean = new TxAdDeviceBuildBean();
                        txAdDeviceBuildBean.userMobileDevice = new UserMobileDevice();
                        txAdDeviceBuildBean.userMobileDevice.isAdd = true;
                        if (deviceListResponse.Page == null) {
                            return;
                        }
                        if (deviceListResponse.Page.DataCount <= 0) {//没得，去购买
                            mView.showBuyDlg();
                            return;
                        }
                        mView.toQrCode();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void toUpApp() {

        // The same device-count check as toToQrCode, but on success it leads to the app-upload
        // screen.
        mHttpTask.startTask(HttpManager.getInstance().getYunPhoneListOnly(1),
                new Consumer<YunPhoneListResponse>() {
                    @Override
                    public void accept(YunPhoneListResponse deviceListResponse) throws Exception {
                        if (deviceListResponse == null) {
                            return;
                        }
                        TxAdDeviceBuildBean txAdDeviceBuildBean = new TxAdDeviceBuildBean();
                        txAdDeviceBuildBean.userMobileDevice = new UserMobileDevice();
                        txAdDeviceBuildBean.userMobileDevice.isAdd = true;
                        if (deviceListResponse.Page == null) {
                            return;
                        }
                        if (deviceListResponse.Page.DataCount <= 0) {//没得，去购买
                            mView.showBuyDlg();
                            return;
                        }
                        mView.toUpApp();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // After unregistering, events posted later (for example a device selection) no longer
        // reach this presenter.
        Event.unregister(this);
    }

    @Override
    public void uploadApp() {

    }

    @Override
    public void uploadQrCode() {

    }

    @Override
    public void uploadKey(String key) {
        // Empty trimmed input only shows a toast and sends no request.
        if (TextUtils.isEmpty(key)) {
            mView.showToast(BaseApplication.getInstance().getString(R.string.hint_please_enter_keywords));
            return;
        }
        mHttpTask.startTask(HttpManager.getInstance().getYunPhoneListOnly(1),
                new Consumer<YunPhoneListResponse>() {
                    @Override
                    public void accept(YunPhoneListResponse deviceListResponse) throws Exception {
                        if (deviceListResponse == null) {
                            return;
                        }
                        TxAdDeviceBuildBean txAdDeviceBuildBean = new TxAdDeviceBuildBean();
                        txAdDeviceBuildBean.userMobileDevice = new UserMobileDevice();
                        txAdDeviceBuildBean.userMobileDevice.isAdd = true;
                        if (deviceListResponse.Page == null) {
                            return;
                        }
                        // A count of zero shows the buy dialog; otherwise the response is saved
                        // for uploadKeyToYunPhone.
                        if (deviceListResponse.Page.DataCount == 0) {//没得，去购买
                            mView.showBuyDlg();
                            return;
                        }
                        lastResponse = deviceListResponse;

                        // When the preference is false (its default), the tips dialog is shown
                        // instead, and the install continues only through the dialog's click
                        // listener, which calls uploadKeyToYunPhone.
                        boolean isShowQuickInstallTips = SharedPreUtil.getBoolean(BaseApplication.getInstance(), "sp_show_quick_install_tips", false);
                        if (!isShowQuickInstallTips) {
                            mView.showQuickInstallTipsDlg();
                            return;
                        }

                        uploadKeyToYunPhone(key);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void uploadKeyToYunPhone(String key) {
        // This works only after uploadKey has stored a response. Example: DataCount 1 installs
        // directly on the DeviceOrderID of UserPhones[0]; DataCount 3 opens device selection with
        // type 1 and waits for the event. The response is cleared afterwards, so a repeat call
        // without a new check does nothing.
        if (lastResponse != null) {
            int deviceCount = lastResponse.Page.DataCount;
            if (deviceCount == 1) {
                mQuickKey = key;
                UserMobileDevice userMobileDevice = lastResponse.UserPhones.get(0);
                Set<Long> selectIds = new ArraySet<>();
                selectIds.add(userMobileDevice.DeviceOrderID);

                quickInstall(selectIds, mQuickKey);
            } else if (deviceCount > 0) {
                mQuickKey = key;
                mView.toSelectDevice(1);
            }
            lastResponse = null;
        }
    }


    private void getObsDownloadUrl(String fileMd5, String filePath) {
        // Each list has a single element: the path goes in ActionTypes and the md5 in
        // signFileMD5s, requested with method "Get".
        List<String> ActionTypes = new ArrayList<>();
        List<String> signFileMD5s = new ArrayList<>();
        ActionTypes.add(filePath);
        signFileMD5s.add(fileMd5);
        mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(ActionTypes, "Get", signFileMD5s),
                new Consumer<CreateSignUrlResponse>() {
                    @Override
                    public void accept(CreateSignUrlResponse createSignUrlResponse) throws Exception {

                        // The wait indicator and the success toast come before the path check, so
                        // the toast shows even when no signed path is returned.
                        mView.dismissWait();
                        mView.showUploadSuccess();

                        if (createSignUrlResponse.SignFilePaths == null || createSignUrlResponse.SignFilePaths.get(0) == null) {
                            return;
                        }
                        // The first signed path becomes the install key, and device selection
                        // opens with type 2.
                        mQuickKey = createSignUrlResponse.SignFilePaths.get(0).FilePath;
                        mView.toSelectDevice(2);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
    }

    /**
     * 向所选云机下发快捷安装任务：非链接为 1，apk/xapk 链接为 2，其他链接为 3
     */
    private void quickInstall(Set<Long> selectids, String quickKey) {
        mView.showWait();
        int taskType = 1;
        // isValidUrl tests for a recognised scheme prefix, so text without a scheme counts as type
        // 1. The extension check matches ".apk" or ".xapk" anywhere in the string.
        if (URLUtil.isValidUrl(quickKey)) {
            if (quickKey.contains(".apk") || quickKey.contains(".xapk")) {
                taskType = 2;
            } else {
                taskType = 3;
            }
        } else {
            taskType = 1;
        }


        // The payload carries the chosen device IDs, the task type, the raw key and the channel
        // name, and is sent through toCommandChannel with command code 23.
        CommandInfo info = new CommandInfo();
        info.DeviceOrderIDs = new ArrayList<>();
        info.DeviceOrderIDs.addAll(selectids);
        info.InstallTaskType = taskType;
        info.SearchContent = quickKey;
        info.ManufacturerChannel = ReqCfg.ChannelName;

        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(23, info),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo ResponseBase) throws Exception {
                        // The wait indicator is cleared on both success and failure; only a
                        // non-null response switches the view to the upload list with skip value
                        // 1.
                        mView.dismissWait();
                        if (ResponseBase == null) {
                            return;
                        }
                        mView.toQuickUploadList(1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
    }
}
