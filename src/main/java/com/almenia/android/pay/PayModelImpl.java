/*
 * Implements the payment interface. The Google method builds a GooglePayModel from the logged-in
 * user's ID and the order's IDs, then starts its purchase flow with pay().
 */
package com.almenia.android.pay;

import android.content.Context;

import com.evtedex.commcon.model.GooglePayModel;
import com.almenia.android.pay.inf.AliPayResultListener;
import com.almenia.android.pay.inf.GoogleResultListener;
import com.almenia.android.pay.inf.IPayModel;
import com.almenia.android.pay.inf.PayResultListener;
import com.almenia.data.bean.web.GooglePayInfo;
import com.almenia.data.bean.web.WebWxPayInfo;
import com.almenia.data.model.UserManager;

public class PayModelImpl implements IPayModel {


    @Override
    public void payZFB(Context context, String info, AliPayResultListener aliPayResultListener) {

    }

    @Override
    public void payWx(Context context, WebWxPayInfo wxPayInfo, PayResultListener payResultListener) {

    }

    @Override
    public void payGoogle(Context context, GooglePayInfo googlePayInfo, GoogleResultListener payResultListener) {
        // The user ID is turned into text with String.valueOf, and the product type is passed as
        // "inapp". getUserInfo() is dereferenced directly, so it must return a non-null user when
        // this runs.
        GooglePayModel webAPI = new GooglePayModel(context,payResultListener,String.valueOf(UserManager.getInstance().getUserInfo().UserID),googlePayInfo.OrderID,googlePayInfo.ProductID,"inapp");
        webAPI.pay();
    }
}
