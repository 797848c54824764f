/*
 * Keeps the message-sync switch and the push-sound flag for the settings screen and syncs them
 * with the server. init loads both from LoginInit. toChangeCheck sends the inverted switch and
 * flips the local copy only after success, while setHasSound sends the channel's sound state.
 * Failures in all three are ignored, so local state and the view stay unchanged.
 */
package com.almenia.android.ui.function.toolsbox;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.LoginInitResInfo;
import com.almenia.data.bean.resp.UserMobileDevice;

import io.reactivex.functions.Consumer;

/**
 * 消息同步
 */
public class MsgSynSetActivityPresenter extends MsgSynSetActivityContract.Presenter{

    //默认同步是没有开启的
    private boolean IsPushMsgSwitch = false;

    //是否有推送铃声 默认否
    private boolean MsgPushSound = false;

    private UserMobileDevice device;

    @Override
    public void init(UserMobileDevice device) {
        // Kept for setIsSyn so that turning sync on can route to this device; it may be null.
        this.device = device;
        //到login 接口获取 是否开启了消息同步
        mHttpTask.startTask(HttpManager.getInstance().LoginInit(), new Consumer<LoginInitResInfo>() {
            @Override
            public void accept(LoginInitResInfo response) throws Exception {
                if (response != null){
                    IsPushMsgSwitch = response.IsPushMsgSwitch;
                    MsgPushSound = response.MsgPushSound;
                    // isInit is true here, so the view only redraws the switch and does not
                    // navigate.
                    mView.setIsSyn(IsPushMsgSwitch,device,true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void toChangeCheck() {
        //把当前的开关取反后提交
       mHttpTask.startTask(HttpManager.getInstance().SetUserNotifySwitch(1,!IsPushMsgSwitch)
               , new Consumer<BaseWrapperResInfo>() {
                   @Override
                   public void accept(BaseWrapperResInfo response) throws Exception {
                       // Until this success callback runs, currentCheck still returns the old
                       // value. Example: with the switch off, the request sends true; on success
                       // the field becomes true, Box_message_switch is logged and the view opens
                       // selection.
                       IsPushMsgSwitch = !IsPushMsgSwitch;
                       if (IsPushMsgSwitch){
                           // A statistics failure is swallowed so it cannot stop the view update
                           // below.
                           try {
                               collectData("Box_message_switch");
                           } catch (Exception e) {

                           }


                       }
                       mView.setIsSyn(IsPushMsgSwitch,device,false);
                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) throws Exception {

                   }
               });
    }

    @Override
    public boolean currentCheck() {
        return this.IsPushMsgSwitch;
    }

    @Override
    public void setHasSound(boolean notificationMusic) {
        // Sent on every call, so each resume of the screen posts the current sound state even when
        // it has not changed.
        mHttpTask.startTask(HttpManager.getInstance().SetUserNotifySwitch(2,notificationMusic),
                new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                mView.setNotificationMusic(notificationMusic);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public boolean getMsgPushSound() {
        // Holds the value from the last LoginInit response, and is false until one arrives.
        return this.MsgPushSound;
    }

    @Override
    public void collectData(String key) {
        StatisticsManager.getInstance().toCollectUserData(key);
    }
}
