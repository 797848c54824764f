/*
 * Router provider whose action depends only on the number of arguments. One argument reports a
 * purchase event and three open a web page. A null array or any other count does nothing, and the
 * result is always null.
 */
package com.almenia.android.router;

import android.content.Context;

import com.evtedex.commcon.router.IProvider;
import com.almenia.android.LocalVariant;
import com.almenia.android.ui.web.WebViewActivity;

public class WebProviderImpl implements IProvider {
    @Override
    public Object invoke(Object... params) {
        if(params!=null){
            if(params.length==1){
                // The single argument's value is never read; its presence alone selects this
                // branch.
                LocalVariant.BaiduToSetAction("PURCHASE");
            }else if(params.length ==3){
                // The expected order is Context, URL, then source tag; a wrong type throws
                // ClassCastException.
                Context mContext = (Context) params[0];
                String url = (String) params[1];
                String from = (String) params[2];
                WebViewActivity.toActivity(mContext,url,from);
            }
        }
        return null;
    }
    @Override
    public String name() {
        return "WebProvider";
    }
}
