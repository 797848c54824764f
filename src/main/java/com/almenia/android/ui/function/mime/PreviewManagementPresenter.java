/*
 * Keeps the desktop-preview flag for its screen. init reads the flag from the LoginInit response.
 * getOpenPreview asks the server to store the opposite value and changes the flag only after the
 * request succeeds. It then updates the view and posts a RefreshMainDevice event. Turning the
 * switch on also logs a statistics key. Request errors are ignored, so the flag and the UI stay as
 * they were.
 */
package com.almenia.android.ui.function.mime;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.LoginInitResInfo;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class PreviewManagementPresenter extends PreviewManagementContract.Presenter{
    private boolean isPreview=false;

    @Override
    public void getOpenPreview() {
        // Logs only when switching on; an exception from logging is swallowed so the toggle
        // request still goes out.
        if(!isPreview)
            try {
                collectData("Mine_secure_preview_switch");
            } catch (Exception e){
            }
        // The intended value is captured here and applied only on success. For example, with
        // isPreview false the request sends true, and the flag becomes true only when the response
        // arrives.
        final boolean target=!isPreview;
        mHttpTask.startTask(HttpManager.getInstance().SetUserNotifySwitch(4,target), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                isPreview=target;
                mView.onOpenPreview(isPreview);
                EventBus.getDefault().post(new Event.RefreshMainDevice());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void init() {
        mHttpTask.startTask(HttpManager.getInstance().LoginInit(), new Consumer<LoginInitResInfo>() {
            @Override
            public void accept(LoginInitResInfo loginInitResInfo) throws Exception {
                if(loginInitResInfo!=null){
                    // Taken from the server so the switch matches the stored setting when the
                    // screen opens.
                    isPreview=loginInitResInfo.IsDesktopPreview;
                    mView.onOpenPreview(isPreview);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void collectData(String key) {
        StatisticsManager.getInstance().toCollectUserData(key);
    }
}
