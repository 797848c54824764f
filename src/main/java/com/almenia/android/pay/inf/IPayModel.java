package com.almenia.android.pay.inf;

import android.content.Context;

import com.almenia.data.bean.web.GooglePayInfo;
import com.almenia.data.bean.web.WebWxPayInfo;

public interface IPayModel {
    void payZFB(Context context, String info, AliPayResultListener aliPayResultListener);

    void payWx(Context context, WebWxPayInfo wxPayInfo, PayResultListener payResultListener);

    void payGoogle(Context context, GooglePayInfo googlePayInfo, GoogleResultListener payResultListener);
}
