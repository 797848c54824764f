/*
 * Shows and changes the user's lock settings: one general lock plus a gesture lock and a digit
 * lock, where at least one of the last two must stay on. init copies the flags and stored hashed
 * values from the cached UserInfo into fields and pushes them to the view. Each toggle either
 * opens a setup page (when no value is stored yet) or sends a SetSafetyLock request, with the lock
 * type as its first argument. Only the success callback changes the fields, the cached UserInfo
 * and the view, so a failed request leaves everything as it was. The setup flows collect entries
 * through setters, compare them, and send only an MD5 hash of the code.
 */
package com.almenia.android.ui.function.mime;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.MD5Util;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class SecurityManagementActivityPresenter extends SecurityManagementActivityContract.Presenter{
    /**
     * Index of the page the view shows: 0 is the main list, 1 is opened by the gesture toggle and
     * 2 by the digit toggle; toBack returns to 0.
     */
    private int currentPage = 0;

    /**
     * These flags mirror UserInfo and change only after a successful request, so they can be read
     * as the server's last confirmed state.
     */
    private boolean isOpenSafeCode = false;
    private boolean isOpenHandCode = false;
    /**
     * Holds the stored hash, not the raw gesture; blank means none is set, which sends the next
     * toggle to the setup page instead of the server.
     */
    private String currentHandCode = "";

    private boolean isOpenNumCode = false;
    private String currentNumCode = "";

    /**
     * Entry and confirmation of the digit code, filled through the setters by the view before
     * toSaveNumCode runs.
     */
    private String numCode1 = "";
    private String numCode2 = "";

    /**
     * First gesture entry, kept until the second entry is compared against it in toSetHand2Code.
     */
    private String handCode1 = "";

    /**
     * When true, pages are shown in first-run mode and toBack closes the screen instead of
     * stepping back a page; saving or skipping the digit code sets it to false.
     */
    private boolean isFirst = false;

    @Override
    public void collectData(String pointName) {
       StatisticsManager.getInstance().toCollectUserData(pointName);
    }



    @Override
    public void init() {
        // With no cached user the fields keep their defaults, so the view shows every lock as off.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo!=null){
            isOpenSafeCode = userInfo.IsOpenSafetyLock;
            isOpenHandCode = userInfo.IsOpenHandLock;
            isOpenNumCode = userInfo.IsOpenDigitLock;

            currentHandCode = userInfo.HandLockValue;
            currentNumCode = userInfo.DigitLockValue;
        }
        //安全锁状态
        mView.toShowSafeCode(isOpenSafeCode);
        //手势密码锁状态
        mView.toCheckHandCode(isOpenHandCode);
        //数字密码锁状态
        mView.toCheckNumCode(isOpenNumCode);
    }

    @Override
    public void setVerificationCode1(String code1) {
        this.numCode1 = code1;
    }

    @Override
    public void setVerificationCode2(String code2) {
        this.numCode2 = code2;
    }

    @Override
    public void toBack() {
        // Outside first-run mode, back from a setup page returns to page 0 and only back from page
        // 0 finishes the activity.
        if (isFirst){
            //如果是第一次进来的操作
            mView.toFinish();
        }else {
            if (currentPage!=0){
                currentPage = 0;
                mView.toShowPage(currentPage,false);
            }else {
                mView.toFinish();
            }
        }
    }

    @Override
    public void toOpenHandSafeCode() {
        // Example: the lock is off and no hash is stored, so page 1 opens to draw one; on with the
        // digit lock off, the request is refused with a toast; otherwise the flag is flipped on
        // the server.
        if ((isOpenHandCode == false) && StringUtil.isBlank(currentHandCode) ){
            currentPage = 1;
            mView.toShowPage(currentPage,isFirst);
        }
        else if (isOpenHandCode&& !isOpenNumCode){
            Toaster.show(R.string.must_select_security_code);
        }
        else {
            mView.showWait();
            // Type 2 with an empty value flips only the enabled flag and leaves the stored hash in
            // place, so turning it back on needs no new gesture.
            mHttpTask.startTask(HttpManager.getInstance().SetSafetyLock(2, !isOpenHandCode,""), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo responseInfo) throws Exception {
                    mView.dismissWait();
                    // The local flag is flipped only here, after the server confirmed, so the view
                    // never shows a state the server rejected.
                    isOpenHandCode = !isOpenHandCode;
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (userInfo!=null){
                        userInfo.IsOpenHandLock = isOpenHandCode;
                    }
                    mView.toCheckHandCode(isOpenHandCode);
                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public void toOpenNumSafeCode() {
        // Same three branches as the gesture toggle: setup page 2 when no code is stored, a
        // refusal when this is the only lock left on, otherwise a type 3 request.
        if (!isOpenNumCode && StringUtil.isBlank(currentNumCode)){
            currentPage = 2;
            mView.toShowPage(currentPage,isFirst);
        }else if (isOpenNumCode&& !isOpenHandCode){
            Toaster.show(R.string.must_select_security_code);
        }else {
            mView.showWait();
            mHttpTask.startTask(HttpManager.getInstance().SetSafetyLock(3, !isOpenNumCode,""), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo responseInfo) throws Exception {
                    mView.dismissWait();
                    isOpenNumCode = !isOpenNumCode;
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (userInfo!=null){
                        userInfo.IsOpenDigitLock = isOpenNumCode;
                    }
                    mView.toCheckNumCode(isOpenNumCode);
                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    throwable.printStackTrace();
                }
            });

        }
    }

    @Override
    public void toOpenSafeCode(boolean isFirst) {
            mView.showWait();
            mHttpTask.startTask(HttpManager.getInstance().SetSafetyLock(1,!isOpenSafeCode,""), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo responseInfo) throws Exception {
                    mView.dismissWait();
                    if (isFirst){
                        EventBus.getDefault().post(new Event.RefreshMainDevice());
                    }
                    isOpenSafeCode = !isOpenSafeCode;
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (userInfo!=null){
                        userInfo.IsOpenSafetyLock = isOpenSafeCode;
                    }
                    mView.toShowSafeCode(isOpenSafeCode);
                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    throwable.printStackTrace();
                }
            });
    }

    @Override
    public void toSaveNumCode() {
        //先检查密码
        if (StringUtil.isBlank(numCode1)){
            Toaster.show(BaseApplication.getApp().getResources().getString(R.string.safe_code_error1));
        }else if(numCode1.length()<4){
            Toaster.show(BaseApplication.getApp().getResources().getString(R.string.safe_code_error1));
        }else if (StringUtil.isBlank(numCode2)){
            Toaster.show(BaseApplication.getApp().getResources().getString(R.string.safe_code_error2));
        }else if(numCode1.length()<4){
            Toaster.show(BaseApplication.getApp().getResources().getString(R.string.safe_code_error2));
        }else if (!numCode1.equals(numCode2)){
            Toaster.show(BaseApplication.getApp().getResources().getString(R.string.safe_code_error2));
        }else {
            mView.showWait();
            // The two entries are equal at this point; only the MD5 hash is sent and kept in
            // currentNumCode and UserInfo.
            String code = MD5Util.MD5(numCode2);
            mHttpTask.startTask(HttpManager.getInstance().SetSafetyLock(3, true,code), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo responseInfo) throws Exception {
                    mView.dismissWait();
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (userInfo!=null){
                        userInfo.DigitLockValue = code;
                        userInfo.IsOpenDigitLock = true;
                    }
                    currentPage = 0;
                    currentNumCode = code;
                    // Leaving first-run mode here makes later back presses step through pages
                    // instead of closing the screen.
                    isFirst =false;
                    mView.toShowPage(currentPage,isFirst);

                    isOpenNumCode = true;
                    mView.toCheckNumCode(isOpenNumCode);

                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public void toSetHand1Code(String handCode) {
        handCode1 = handCode;
        mView.showHandStep(2);
    }

    @Override
    public void toSetHand2Code(String handCode) {
        // handCode1 starts as an empty string, so the second entry is compared against "" unless
        // toSetHand1Code ran first.
        if (!handCode1.equals(handCode)){
            Toaster.show(BaseApplication.getApp().getResources().getString(R.string.safe_code_error2));
        }else {
            mView.showWait();
            String code = MD5Util.MD5(handCode);
            mHttpTask.startTask(HttpManager.getInstance().SetSafetyLock(2, true,code), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo responseInfo) throws Exception {
                    mView.dismissWait();
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (userInfo!=null){
                        userInfo.HandLockValue = code;
                        userInfo.IsOpenHandLock = true;
                    }
                    currentPage = 0;
                    currentHandCode = code;

                    isOpenHandCode = true;
                    mView.toCheckHandCode(isOpenHandCode);

                    // In first-run mode a saved gesture leads straight on to digit setup on page 2
                    // instead of back to the main list.
                    if (isFirst){
                        currentPage = 2;
                    }
                    mView.toShowPage(currentPage,isFirst);

                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public void toSkipNum() {
        // 类型：1 安全锁，2 手势密码锁，3 数字密码锁
        mView.showWait();
        // The four-argument overload with a trailing true disables the digit lock; clearing
        // currentNumCode locally means the next digit toggle opens the setup page again.
        mHttpTask.startTask(HttpManager.getInstance().SetSafetyLock(3,false,"",true), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo responseInfo) throws Exception {
                mView.dismissWait();
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo!=null){
                    userInfo.DigitLockValue = "";
                    userInfo.IsOpenDigitLock = false;
                }
                currentPage = 0;
                currentNumCode = "";
                isFirst =false;
                mView.toShowPage(currentPage,isFirst);

                isOpenNumCode = false;
                mView.toCheckNumCode(isOpenNumCode);

            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                throwable.printStackTrace();
            }
        });

    }
}
