/*
 * Sends an authorization code to the server and reports the result to the view. A wait indicator
 * is shown before the request and dismissed on both success and error. Only a non-null reply opens
 * the success dialog.
 */
package com.almenia.android.ui.function.mime;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.resp.ActivateAuthorizationCodeRespInfo;

import io.reactivex.functions.Consumer;

public class AuthorizationCodePresenter extends AuthorizationCodeContract.Presenter {
    @Override
    public void initData() {

    }

    @Override
    public void toCheckCode(String code) {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().ActivateAuthorizationCode(code),
                new Consumer<ActivateAuthorizationCodeRespInfo>() {
                    @Override
                    public void accept(ActivateAuthorizationCodeRespInfo response) throws Exception {
                        mView.dismissWait();
                        if (response != null) {
                            mView.showSuccessDlg(response.DeviceOrderID);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error only hides the wait indicator; no message is shown from here.
                        mView.dismissWait();
                    }
                });
    }
}
