/*
 * Submits a patch code for checking on the server and passes the outcome to the view. toCommit
 * shows a wait indicator and starts the HttpManager request through mHttpTask. Both the success
 * and the error consumer close that indicator. A non-empty ErrorPatchGUIDs list goes to
 * setErrorStr, while an empty list counts as success and sends the submitted code back.
 */
package com.almenia.android.ui.function.mime;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.resp.CheckPatchCodeRespInfo;

import io.reactivex.functions.Consumer;

public class ImportingPatchesPresenter extends ImportingPatchesContract.Presenter{

    @Override
    public void init() {

    }

    @Override
    public void toCommit(String code) {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().toCheckPatchCode(code), new Consumer<CheckPatchCodeRespInfo>() {
            @Override
            public void accept(CheckPatchCodeRespInfo checkPatchCodeRespInfo) throws Exception {
                mView.dismissWait();
                // If the response or its ErrorPatchGUIDs field is null, the view gets no call
                // beyond closing the wait indicator.
                if(checkPatchCodeRespInfo!=null){
                    if(checkPatchCodeRespInfo.ErrorPatchGUIDs!=null){
                        if(checkPatchCodeRespInfo.ErrorPatchGUIDs.size()>0){
                            mView.setErrorStr(checkPatchCodeRespInfo.ErrorPatchGUIDs);
                        }else {
                            mView.checkSuccess(code);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                throwable.printStackTrace();
            }
        });
    }
}
