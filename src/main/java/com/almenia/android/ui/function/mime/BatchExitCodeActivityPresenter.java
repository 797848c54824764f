/*
 * Presenter for a screen that requests a code for the current user and then sends it, with a list
 * of device codes, to remove those device login matches. init reads the device code list from the
 * launch bundle, getCode asks the server for a code and on success starts a once-per-second
 * countdown on the view, and toNext submits the code and saves the new tokens the server returns.
 * The countdown runs through handler and runnable and shares isCountDowning and countDownTime with
 * getCode. unsubscribe removes any pending tick.
 */
package com.almenia.android.ui.function.mime;

import android.os.Bundle;
import android.os.Handler;

import com.evtedex.api.api.HttpManager;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.DeleteUserLoginDeviceMatchRespInfo;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BatchExitCodeActivityPresenter extends BatchExitCodeActivityContract.Presenter {
    //是否正在倒计时
    private boolean isCountDowning = false;
    //倒计时的时间
    private int countDownTime = 60;
    //要删除的设备列表
    private List<String> DeleteDeviceCodes;

    private Handler handler = new Handler();
    /**
     * Each tick shows the current value and reposts itself after 1000 ms. Starting from 60 the
     * view sees 60, 59 … 1 and then 0, which is 61 ticks over about one minute. At 0 the flag is
     * cleared and the time is reset to 60, so the next getCode starts a full countdown again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (countDownTime == 0) {
                isCountDowning = false;
                mView.setCutCount(countDownTime);
                countDownTime = 60;
            } else {
                mView.setCutCount(countDownTime);
                countDownTime --;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void init(Bundle bundle){
        if (bundle != null) {
            DeleteDeviceCodes = bundle.getStringArrayList("DeleteDeviceCodes");
        }
    }


    @Override
    public void getCode(){
        // The flag is set before the request is sent, so a second tap during the request or the
        // countdown does not send a second request or start a second chain of ticks.
        if (isCountDowning) return;
        isCountDowning = true;
        mView.showWait();
        mHttpTask.startTask(
                HttpManager.getInstance().GetEmailCode(UserManager.getInstance().getUserInfo().MobilePhone, 8, false),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mView.dismissWait();
                        // The countdown only starts after a successful response; the failure
                        // callback clears the flag so the user can ask again at once.
                        handler.post(runnable);


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                        isCountDowning = false;
                    }
                }
        );
    }


    @Override
    public void toNext(String Code) {
        // The flag is raised for the whole deletion request and lowered in both the success and
        // the failure callback.
        CommonConstant.isChangeToken = true;
        mHttpTask.startTask(
                HttpManager.getInstance().DeleteUserLoginDeviceMatch(DeleteDeviceCodes, Code),
                new Consumer<DeleteUserLoginDeviceMatchRespInfo>() {
                    @Override
                    public void accept(DeleteUserLoginDeviceMatchRespInfo response) throws Exception {
                        Toaster.show(LocalApplication.getInstance().getString(R.string.authentication_success));
                        // The new AccessToken and JWTToken replace those in the stored user info,
                        // and setUserInfo saves them. Only then is the refresh event posted and
                        // the screen closed, so listeners reload with the new tokens in place.
                        UserInfo userInfo = UserManager.getInstance().getUserInfo();
                        userInfo.AccessToken = response.NewAccessToken;
                        userInfo.JWTToken = response.JWTToken;
                        UserManager.getInstance().setUserInfo(userInfo);
                        CommonConstant.isChangeToken = false;

                        EventBus.getDefault().post(new Event.RefreshLoginDevice());
                        mView.toFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toaster.show(LocalApplication.getInstance().getString(R.string.authentication_fail));
                        CommonConstant.isChangeToken = false;
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        if (this.handler != null){
            // Passing null removes every pending callback, which stops a countdown that is still
            // running.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }
}
