/*
 * Keeps the DetectionInfo from the launch bundle, picks the fail layout by its State, and on retry
 * rebuilds a QuickInstallInfo from it and sends a command through HttpManager. Only a reply with
 * Code 0 sends the view on to the app test screen. Other codes and request errors just dismiss the
 * wait indicator and leave the screen as it is.
 */
package com.almenia.android.ui.function.risk;

import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.DetectionInfo;
import com.almenia.data.bean.resp.QuickInstallInfo;

import io.reactivex.functions.Consumer;

public class AppRiskTestFailPresenter extends AppRiskTestFailContract.Presenter {

    /**
     * Null when the bundle lacks the "DetectionInfo" entry; init then shows no layout and retry
     * does nothing.
     */
    private DetectionInfo mDetectionInfo;

    @Override
    public void init(Bundle bundle) {
        mDetectionInfo = bundle.getParcelable("DetectionInfo");
        if (mDetectionInfo != null) {
            // States 5 and 2 get the standard fail text with retry; any other state gets the
            // alternate text with retry hidden.
            if (mDetectionInfo.State == 5 || mDetectionInfo.State == 2) {
                mView.showTestFailView();
            } else {
                mView.showTestFailRGView();
            }
        }
    }

    @Override
    public void riskTestFailRetry() {
        if (mDetectionInfo != null) {
            // Copies the identifying fields of the failed detection so the same app and device
            // order are tested again.
            final QuickInstallInfo quickInstallInfo = new QuickInstallInfo();
            quickInstallInfo.AppName = mDetectionInfo.AppName;
            quickInstallInfo.Package = mDetectionInfo.PackageName;
            quickInstallInfo.DeviceOrderID = mDetectionInfo.DeviceOrderID;
            quickInstallInfo.PhoneGUID = mDetectionInfo.PhoneGuid;
            quickInstallInfo.FileMd5 = mDetectionInfo.AppMd5;
            toApkTest(quickInstallInfo);
        }
    }

    private void toApkTest(final QuickInstallInfo quickInstallInfo) {
        // Maps the QuickInstallInfo fields onto the command body and adds the channel name from
        // ReqCfg.
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.ApkName=quickInstallInfo.AppName;
        commandInfo.PackageName=quickInstallInfo.Package;
        commandInfo.DeviceOrderID=quickInstallInfo.DeviceOrderID;
        commandInfo.ApkPic=quickInstallInfo.IconUrl;
        commandInfo.ApkMd5=quickInstallInfo.FileMd5;
        commandInfo.PhoneGuid=quickInstallInfo.PhoneGUID;
        commandInfo.ManufacturerChannel= ReqCfg.ChannelName;
        // The command is sent with the type value 24 and this body; the reply is handled in the
        // consumers below.
        mHttpTask.startTask(
                HttpManager.getInstance().toCommandChannel(24,commandInfo),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mView.dismissWait();
                        if(response!=null){
                            // Only Code 0 counts as success; any other code leaves the user on the
                            // fail screen.
                            if(response.Code==0){
                                mView.toAppTest(quickInstallInfo);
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
}
