/*
 * Chooses which safety-code mode the dialog shows and checks entered codes against values from the
 * signed-in user's info. init copies the lock flags and stored values from UserManager, picks the
 * mode, pushes it to the view and fetches the server's remaining attempt count. Both check methods
 * MD5 the input, compare the hash with the stored value and track RemainNum locally. They report
 * each result to the server through sendSuccess and pass the outcome to the view. Once RemainNum
 * reaches zero, no further input is compared.
 */
package com.almenia.android.ui.function.mime;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.MD5Util;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.GetSafetyLockFailNumRespInfo;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

public class SafeCodePresenter extends SafeCodeContract.Presenter {
    /**
     * Replaced in init when user info exists; the checks compare these values with MD5 hashes of
     * the input.
     */
    private String handPas = "1,2,3,6,9";
    private String numPsd = "0000";
    private boolean isOpenHandCode = false;
    private boolean isOpenNumCode = false;
    /**
     * 1 means pattern mode and 2 means digit mode, matching the view's setType.
     */
    private int currentType = 1;
    private boolean allowChange = true;
    /**
     * Attempts left. It starts at 5 until the server count arrives, drops by one on each miss and
     * returns to 5 on a match.
     */
    private int RemainNum = 5;

    private void sendSuccess(boolean isSuccess) {
        // Reports the check result to the server; the response and any error are both ignored.
        this.mHttpTask.startTask(HttpManager.getInstance().SafetyLockCheckFail(isSuccess), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
            }
        });
    }

    @Override
    public void init() {
        boolean canChange;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            this.isOpenHandCode = userInfo.IsOpenHandLock;
            this.isOpenNumCode = userInfo.IsOpenDigitLock;
            this.handPas = userInfo.HandLockValue;
            this.numPsd = userInfo.DigitLockValue;
        }
        boolean openHand = this.isOpenHandCode;
        // Switching is offered only when both locks are on. If neither is on, currentType keeps
        // its previous value, which is 1 on a new presenter.
        if (openHand && this.isOpenNumCode) {
            canChange = true;
        } else {
            canChange = false;
        }
        this.allowChange = canChange;
        if (this.isOpenNumCode) {
            this.currentType = 2;
        }
        // Pattern lock takes precedence when both are enabled
        if (this.isOpenHandCode) {
            this.currentType = 1;
        }
        this.mView.setType(canChange, this.currentType);
        this.mHttpTask.startTask(HttpManager.getInstance().GetSafetyLockFailNum(), new Consumer<GetSafetyLockFailNumRespInfo>() {
            @Override
            public void accept(GetSafetyLockFailNumRespInfo getSafetyLockFailNumRespInfo) throws Exception {
                // Arrives asynchronously, so checks made before the reply use the local count,
                // which this then replaces.
                SafeCodePresenter.this.RemainNum = getSafetyLockFailNumRespInfo.RemainNum;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
            }
        });
    }

    @Override
    public void toChangeType() {
        if (this.currentType == 1) {
            this.currentType = 2;
        } else {
            this.currentType = 1;
        }
        this.mView.setType(this.allowChange, this.currentType);
    }

    @Override
    public void toCheckHandCode(String content) {
        // Example: with RemainNum at 1, a wrong pattern drops it to 0 and shows only the error
        // text. Every later call skips the comparison, resets the pattern view and shows the
        // error.
        if (this.RemainNum > 0) {
            if (this.handPas.equals(MD5Util.MD5(content))) {
                this.RemainNum = 5;
            } else {
                this.RemainNum--;
                if (this.RemainNum > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(LocalApplication.getInstance().getString(R.string.error_input_sade_code));
                    sb.append(this.RemainNum);
                    sb.append(LocalApplication.getInstance().getString(R.string.times));
                    Toaster.show(sb.toString());
                } else {
                    Toaster.show(R.string.error_input_sade_code);
                }
            }
            // The hash is computed again for the server report and for the view result, using the
            // same comparison as above.
            sendSuccess(this.handPas.equals(MD5Util.MD5(content)));
            this.mView.toSetHandStatus(this.handPas.equals(MD5Util.MD5(content)));
            return;
        }
        this.mView.resetView();
        Toaster.show(R.string.error_input_sade_code);
    }

    @Override
    public void toCheckNumCode(String content) {
        // Same counter rules as the pattern path. When locked out, the view is told of a failure,
        // so the digit boxes are emptied and the error text shows.
        if (this.RemainNum > 0) {
            if (this.numPsd.equals(MD5Util.MD5(content))) {
                this.RemainNum = 5;
            } else {
                this.RemainNum--;
                if (this.RemainNum > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(LocalApplication.getInstance().getString(R.string.error_input_sade_code));
                    sb.append(this.RemainNum);
                    sb.append(LocalApplication.getInstance().getString(R.string.times));
                    Toaster.show(sb.toString());
                } else {
                    Toaster.show(R.string.error_input_sade_code);
                }
            }
            sendSuccess(this.numPsd.equals(MD5Util.MD5(content)));
            this.mView.toNumCodeSuccess(this.numPsd.equals(MD5Util.MD5(content)));
            return;
        }
        this.mView.toNumCodeSuccess(false);
        Toaster.show(R.string.error_input_sade_code);
    }
}
