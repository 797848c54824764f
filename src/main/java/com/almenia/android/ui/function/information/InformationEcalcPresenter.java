package com.almenia.android.ui.function.information;

import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.InformationEcalcItemBean;
import com.evtedex.utils.StringUtil;
import com.lib.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed link list of the Ecalc information tab: the help and about-us pages, each shown only when
 * the server config gives it a URL.
 */
public class InformationEcalcPresenter extends InformationEcalcContract.Presenter {

    @Override
    public void initData() {
        List<InformationEcalcItemBean> list = new ArrayList<>();
        add(list, R.string.using_help, 3003L);
        add(list, R.string.about_us, 3002L);
        mView.setList(list);
    }

    private static void add(List<InformationEcalcItemBean> list, int title, long pageCode) {
        String url = PreManager.getInstance().getAppOpenPageUrl(pageCode);
        if (StringUtil.isBlank(url)) return;
        InformationEcalcItemBean bean = new InformationEcalcItemBean();
        bean.title = BaseApplication.getInstance().getString(title);
        bean.url = url;
        list.add(bean);
    }
}
