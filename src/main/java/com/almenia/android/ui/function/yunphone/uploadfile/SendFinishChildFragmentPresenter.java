package com.almenia.android.ui.function.yunphone.uploadfile;

import com.evtedex.api.api.HttpManager;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.UserFilesResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the user's uploaded files (with signed icon URLs for apps), deletes one, or installs one:
 * straight onto the session's device, or through device selection when no device is given.
 */
public class SendFinishChildFragmentPresenter extends SendFinishChildFragmentContract.Presenter {

    private long DeviceOrderID;
    private boolean isFirst = true;

    @Override
    public void init(long MobileDeviceID, long DeviceOrderID) {
        this.DeviceOrderID = DeviceOrderID;
        getList();
    }

    private void getList() {
        mHttpTask.startTask(HttpManager.getInstance().getUserFiles(1), new Consumer<UserFilesResponse>() {
            @Override
            public void accept(UserFilesResponse response) throws Exception {
                List<FileInfoResp> list = response != null && response.FileDatas != null ? response.FileDatas : new ArrayList<>();
                List<String> iconKeys = new ArrayList<>();
                List<String> iconKeyMd5s = new ArrayList<>();
                for (FileInfoResp fileInfoResp : list) {
                    if (fileInfoResp.FileClassify == 1) {
                        iconKeys.add(fileInfoResp.getIconFilePath());
                        iconKeyMd5s.add(fileInfoResp.FileMd5);
                    }
                }
                if (iconKeys.isEmpty()) {
                    setList(list);
                    return;
                }
                mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(iconKeys, "Get", iconKeyMd5s), new Consumer<CreateSignUrlResponse>() {
                    @Override
                    public void accept(CreateSignUrlResponse signResponse) throws Exception {
                        if (signResponse != null && signResponse.SignFilePaths != null) {
                            mView.setAdapterIcons(signResponse.SignFilePaths);
                        }
                        setList(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setList(list);
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    private void setList(List<FileInfoResp> list) {
        mView.setList(list, isFirst);
        isFirst = false;
    }

    @Override
    public void toDelItem(FileInfoResp itemBean, int i) {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().toDeleteFile(itemBean.UserFileID), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                mView.dismissWait();
                mView.removeItem(itemBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    @Override
    public void toInstallItem(FileInfoResp itemBean, int i) {
        if (DeviceOrderID == 0) {
            mView.toSelectDeviceActivity(itemBean);
            return;
        }
        List<Long> orderIds = new ArrayList<>();
        orderIds.add(DeviceOrderID);
        List<Long> fileIds = new ArrayList<>();
        fileIds.add(itemBean.FileID);
        mHttpTask.startTask(HttpManager.getInstance().BatchInstallApk(orderIds, fileIds), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                Toaster.show(R.string.installing_tip);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        Event.unregister(this);
        super.unsubscribe();
    }

    /**
     * A finished upload refreshes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshFileList(Event.toRefreshFileList event) {
        if (mView != null) {
            getList();
        }
    }
}
