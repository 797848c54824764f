/*
 * Keeps the device given to toBindData and returns it with the entered name to the view; when no
 * view is attached, the name is dropped.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.resp.UserMobileDevice;

public class YunPhoneChangeNameDialogPresenter extends YunPhoneChangeNameDialogContract.Presenter{
    private UserMobileDevice itemBean;


    @Override
    public void toBindData(UserMobileDevice bean) {
        this.itemBean = bean;
    }

    @Override
    public void toChangeName(String name) {
        if(mView!=null){
            mView.toChangeName(itemBean,name);
        }
    }
}
