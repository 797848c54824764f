/*
 * Supplies the dialog's presenter; its initData override has an empty body.
 */
package com.almenia.android.ui.main;

import com.almenia.data.bean.resp.AdInfo;

public class Ad16Presenter extends Ad16Contract.Presenter {
    @Override
    public void initData(AdInfo info) {
    }
}
