/*
 * Loads the paged quick-install record list and feeds it to the view. getList fetches one page.
 * getAppIcons then requests signed URLs for records that have an icon file but no icon URL.
 * doSetList then either replaces or appends the list and updates the paging state. Whether icon
 * signing succeeds or fails, the list is always shown. The presenter registers on the event bus in
 * subscribe, so a QuickUploadRefreshEvent reloads from page 1. Tapping a record checks its
 * detection status and, when it has none, first sends a test command before opening the test view.
 */
package com.almenia.android.ui.function.quickdownload;

import android.text.TextUtils;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.bean.resp.DetectionResponse;
import com.almenia.data.bean.resp.QuickInstallInfo;
import com.almenia.data.bean.resp.QuickInstallListResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickInstallListFragmentPresenter extends QuickInstallListFragmentContract.Presenter {

    /**
     * Latest successful page response; doSetList reads it, and the error path of getList uses it
     * to restore the page counter.
     */
    private QuickInstallListResponse mResponse;
    /**
     * Mirrors the rows shown in the adapter in the same order, so openItem can resolve a tapped
     * position to its record.
     */
    private final List<QuickInstallInfo> mInstallList = new ArrayList<>();

    private boolean isFirst = true;
    /**
     * Page requested or last loaded; getList sets it before the request and doSetList overwrites
     * it with the server's value.
     */
    private int CurrentPage = 1;
    private boolean IsLastPage = false;


    /**
     * Runs only after mResponse holds the new page, so it must be called from the success paths of
     * getAppIcons.
     */
    private void doSetList() {
        isFirst = false;
        // Page 1 comes from init or a refresh, so it replaces both the view list and the mirror
        // list; later pages are appended to both.
        if (CurrentPage == 1) {
            mInstallList.clear();
            mView.setList(mResponse.InstallList,false);
        } else {
            mView.addList(mResponse.InstallList);
        }
        if (mResponse.InstallList != null) {
            mInstallList.addAll(mResponse.InstallList);
        }
        // The paging state comes from the response rather than the request, so the server decides
        // the next page number and whether more pages exist.
        CurrentPage = mResponse.Page.CurrentPage;
        IsLastPage = mResponse.Page.IsLastPage;
        mView.dismissRefreshLoad();
        if (IsLastPage) {
            mView.setLoadEnd();
        } else {
            mView.setLoadComplete();
        }
    }

    /**
     * Only records with an empty IconUrl and a non-empty icon file path are sent for signing, with
     * their MD5s in a parallel list at the same indexes.
     */
    private void getAppIcons(List<QuickInstallInfo> InstallList) {
        List<String> signAppIconsKeyList = new ArrayList<>();
        List<String> md5List = new ArrayList<>();
        for (QuickInstallInfo quickInstallInfo : InstallList) {
            if (TextUtils.isEmpty(quickInstallInfo.IconUrl) && !TextUtils.isEmpty(quickInstallInfo.getIconFilePath())){
                signAppIconsKeyList.add(quickInstallInfo.getIconFilePath());
                md5List.add(quickInstallInfo.FileMd5);
            }
        }
        if (signAppIconsKeyList.size() > 0) {
            mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(signAppIconsKeyList, "Get", md5List), new Consumer<CreateSignUrlResponse>() {
                @Override
                public void accept(CreateSignUrlResponse response) throws Exception {
                    if (response != null)
                        mView.setAdapterIcons(response.SignFilePaths);

                    // Signed icons are handed to the view before the list is set, so the rows bind
                    // with icons already available; a null response just skips the icons.
                    doSetList();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Signing failure still shows the list, only without the signed icons.
                    doSetList();
                }
            });
        } else {
            doSetList();
        }

    }

    public void getList(int page) {
        // The counter is advanced before the request; on failure it is rolled back below.
        CurrentPage = page;
        mHttpTask.startTask(HttpManager.getInstance().FastInstallList(page), new Consumer<QuickInstallListResponse>() {
            @Override
            public void accept(QuickInstallListResponse response) throws Exception {
                if (response != null) {
                    mResponse = response;
                    getAppIcons(response.InstallList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Example: page 2 loaded, then page 3 fails, so the counter returns to 2 and the
                // next getNextList asks for page 3 again; with no prior response it falls back to
                // 1.
                CurrentPage = mResponse != null ? mResponse.Page.CurrentPage : 1;
                mView.dismissRefreshLoad();
                // Only a load-more request has a load-more footer to release; a page-1 failure
                // only stops the refresh indicator.
                if (page > 1) {
                    mView.setLoadComplete();
                }
            }
        });
    }

    @Override
    public void getNextList() {
        if (IsLastPage) {
            mView.setLoadEnd();
        } else {
            // The pre-increment makes the next page the request, e.g. counter 2 requests page 3.
            getList(++CurrentPage);
        }
    }

    @Override
    public void init() {
        getList(1);
    }

    @Override
    public void openItem(int position) {
        mView.setData(position,mInstallList.get(position));
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    /**
     * ApkTest
     *
     * @param apkInfo bean
     */
    public void toApkTest(QuickInstallInfo apkInfo) {
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.ApkName = apkInfo.AppName;
        commandInfo.PackageName = apkInfo.Package;
        commandInfo.DeviceOrderID = apkInfo.DeviceOrderID;
        commandInfo.ApkPic = apkInfo.IconUrl;
        commandInfo.ApkMd5 = apkInfo.FileMd5;
        commandInfo.PhoneGuid = apkInfo.PhoneGUID;
        commandInfo.ManufacturerChannel = ReqCfg.ChannelName;       //渠道名
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(24, commandInfo), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo wrapperResInfo) throws Exception {
                mView.dismissWait();
                // A code of 0 is treated as success; any other code, or a null body, only closes
                // the wait dialog.
                if (wrapperResInfo != null && wrapperResInfo.Code == 0) {
                    mView.toApkTest(apkInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    @Override
    public void toGetStatus(QuickInstallInfo bean) {
        // Looks up detection results by the record's file MD5 and decides from the first entry
        // only.
        mHttpTask.startTask(HttpManager.getInstance().ApkDetectionListOnly(bean.FileMd5), new Consumer<DetectionResponse>() {
            @Override
            public void accept(DetectionResponse response) throws Exception {
                if (response != null) {
                    if (response.DetectionList != null && response.DetectionList.size() > 0) {
                        // A state of 4 opens the detection details; any other state opens the
                        // failure view together with the original record.
                        if (response.DetectionList.get(0).State == 4) {
                            mView.toInfo(response.DetectionList.get(0));
                        } else {
                            mView.toAppTestFail(response.DetectionList.get(0),bean);
                        }

                    } else {
                        //无检测列表，先做测试。
                        toApkTest(bean);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toQuickUploadRefresh(Event.QuickUploadRefreshEvent eventClass) {
        getList(1);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }
}
