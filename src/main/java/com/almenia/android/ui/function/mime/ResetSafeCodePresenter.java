/*
 * Holds the flow state for the reset screen and talks to the server through HttpManager tasks
 * started on mHttpTask. currentPage tracks progress: 0 until the sent code is checked, 1 while
 * setting the gesture and 2 on the numeric-code page. toBack uses currentPage to choose between
 * closing at once and a double-press exit. Gesture and numeric codes are each entered twice,
 * compared locally and sent only as MD5 hashes through SetSafetyLock, after which the cached
 * UserInfo is updated. A Handler countdown limits how often codes can be requested, and
 * unsubscribe stops it.
 */
package com.almenia.android.ui.function.mime;

import android.os.Handler;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.MD5Util;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

public class ResetSafeCodePresenter extends ResetSafeCodeActivityContract.Presenter {

    /**
     * waitTime is the double-press window in milliseconds for leaving page 2; touchTime holds the
     * time of the last press that only showed the toast.
     */
    private long waitTime =2000;
    private long touchTime =0;
    private int currentPage = 0;//当前的页码


    //安全码控制
    private int countDownTime = 60;
    private boolean isCountDowning = false;
    private Handler handler = new Handler();
    /**
     * Runs once a second, showing 60, 59, and so on down to 1; at 0 it clears the flag, shows the
     * get-code label again and resets the counter to 60, so the next request starts fresh.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (countDownTime == 0) {
                isCountDowning = false;
                mView.setGetCount(countDownTime);
                countDownTime = 60;
            } else {
                mView.setGetCount(countDownTime);
                countDownTime--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void init() {

    }

    /**
     * 提交验证码进行验证
     *
     * @param safeCode
     */
    @Override
    public void commit(String safeCode) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        String  account = userInfo == null ? null : (FlavorUtils.isEcalc()?userInfo.EmailAccount : userInfo.MobilePhone);
        // Returns silently with no toast when no user is cached or the account is blank.
        if (userInfo == null || StringUtil.isBlank(account ) ){
            return;
        }
        mView.showWait();
        // The isEcalc flavor checks an email code and other flavors check a phone code, both
        // against the account held in UserManager.
        mHttpTask.startTask(FlavorUtils.isEcalc()? HttpManager.getInstance().CheckEmailCode(account , safeCode, 5):
                HttpManager.getInstance().CheckPhoneCode(account,safeCode,5),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo res) throws Exception {
                        mView.dismissWait();
                        // The screen only moves to the gesture page on success; on failure it just
                        // dismisses the wait dialog and stays on the verification page.
                        currentPage = 1;
                        mView.toShowPage(currentPage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });

    }

    /**
     * 设置第一个数字码
     *
     * @param numCode
     */
    private String numCode1 = "";
    /**
     * Called on every text change and on completion, so the stored value may be a partial code;
     * toSaveNumCode does the validation.
     */
    @Override
    public void setVerificationCode1(String numCode) {
        this.numCode1 = numCode;
    }

    /**
     * 设置第二个数字码
     *
     * @param numCode
     */
    private String numCode2 = "";
    @Override
    public void setVerificationCode2(String numCode) {
        this.numCode2 = numCode;
    }

    /**
     * 处理返回逻辑
     */
    @Override
    public void toBack() {
        // Pages 0 and 1 close at once, while page 2 needs two presses within waitTime. For
        // example, a press at t=10000 with touchTime 0 differs by at least 2000, so it shows the
        // toast and stores 10000; a press at 11500 differs by 1500 and finishes, but one at 12500
        // would toast again.
        switch (currentPage){
            case 0:
            case 1:
                mView.toFinish();
                break;
            case 2:
                long currTime = System.currentTimeMillis();
                if((currTime - touchTime) >= waitTime) {
                    touchTime = currTime;
                    Toaster.show(R.string.exit_phone_one);
                } else {
                    mView.toFinish();
                }
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param email
     */
    @Override
    public void toGetCode(String email) {
        // The flag is set before the request so quick repeats send nothing. On error it is cleared
        // so the user can retry; on success it stays set until the countdown ends.
        if (isCountDowning){
            return;
        }
        isCountDowning = true;
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().GetEmailCode(email, 5,FlavorUtils.isEcalc()),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo res) throws Exception {
                        mView.dismissWait();
                        // The countdown starts only after the server accepts the request.
                        handler.post(runnable);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                        isCountDowning = false;
                    }
                });
    }

    /**
     * 保存数字码
     */
    @Override
    public void toSaveNumCode() {
        // Both entries must be non-blank, the first must be at least four characters, and the two
        // must match. For example, "1234" and "1235" get past the earlier checks but fail the
        // equality check, which shows the second message.
        if (StringUtil.isBlank(numCode1)){
            Toaster.show(BaseApplication.getInstance().getResources().getString(R.string.safe_code_error1));
            return;
        }
        if (numCode1.length() < 4){
            Toaster.show(BaseApplication.getInstance().getResources().getString(R.string.safe_code_error1));
            return;
        }
        if (StringUtil.isBlank(numCode2)){
            Toaster.show(BaseApplication.getInstance().getResources().getString(R.string.safe_code_error1));
            return;
        }
        if (numCode1.length() < 4){
            Toaster.show(BaseApplication.getInstance().getResources().getString(R.string.safe_code_error1));
            return;
        }
        if (!numCode1.equals(numCode2)){
            Toaster.show(BaseApplication.getInstance().getResources().getString(R.string.safe_code_error2));
            return;
        }

        mView.showWait();
        // Only the hash leaves the device. Type 3 goes with the digit-lock fields updated on
        // success, just as type 2 below goes with the hand-lock fields.
        String MD5Str = MD5Util.MD5(numCode2);
        mHttpTask.startTask(HttpManager.getInstance().SetSafetyLock(3,true,MD5Str), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                mView.dismissWait();
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo !=null){
                    // The cached user is updated only after the server accepts; with no cached
                    // user, only the server record changes.
                    userInfo.DigitLockValue = MD5Str;
                    userInfo.IsOpenDigitLock = true;
                }
                Toaster.show(R.string.save_success);
                mView.toFinish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                // On failure the dialog is dismissed with no toast, and the user stays on the page
                // to try again.
                throwable.printStackTrace();
            }
        });

    }

    /**
     * 设置第一个手势码
     *
     * @param handCode
     */
    private String handCode1 = "";
    @Override
    public void toSetHand1Code(String handCode) {
        // The first pattern is only stored, with no server call; showHandStep(2) then shows the
        // confirmation grid.
        this.handCode1 = handCode;
        mView.showHandStep(2);
    }

    /**
     * 设置第2次手势码
     *
     * @param handCode
     */
    @Override
    public void toSetHand2Code(String handCode) {
        // On a mismatch handCode1 is kept, so the user only has to redraw the confirmation; on a
        // match the hash is saved as the hand lock.
        if (handCode1.equals(handCode)){//相等
            mView.showWait();
            String MD5Str = MD5Util.MD5(handCode);
            mHttpTask.startTask(HttpManager.getInstance().SetSafetyLock(2,true,MD5Str), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                    mView.dismissWait();
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (userInfo !=null){
                        userInfo.HandLockValue = MD5Str;
                        userInfo.IsOpenHandLock = true;
                    }
                    //跳转下一页
                    currentPage = 2;
                    // Page 2 is reached only after the server accepts the gesture, and from then
                    // on toBack needs a double press.
                    mView.toShowPage(currentPage);

                    //不论成功或失败都发送手势验证失败
                    try {
                        // Both results are ignored; the try block only catches exceptions thrown
                        // while starting the task.
                        mHttpTask.startTask(HttpManager.getInstance().SafetyLockCheckFail(true),
                                new Consumer<BaseWrapperResInfo>() {
                                    @Override
                                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {

                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                }
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    throwable.printStackTrace();
                }
            });
        }else {
            Toaster.show(BaseApplication.getInstance().getResources().getString(R.string.safe_code_error2));
        }
    }

    /**
     * 跳过数字码设置
     */
    @Override
    public void toSkipNum() {
        mView.showWait();
        // Skipping turns the digit lock off (type 3, false, empty value) with an extra true flag;
        // on success the cached digit-lock fields are cleared.
        mHttpTask.startTask(HttpManager.getInstance().SetSafetyLock(3,false,"",true), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                mView.dismissWait();
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo !=null){
                    userInfo.DigitLockValue = "";
                    userInfo.IsOpenDigitLock = false;
                }
                Toaster.show(R.string.save_success);
                mView.toFinish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 释放
     */
    @Override
    public void unsubscribe() {
        if (handler != null){
            // Removes pending countdown ticks so the runnable does not update the view after
            // teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.unsubscribe();
    }
}
