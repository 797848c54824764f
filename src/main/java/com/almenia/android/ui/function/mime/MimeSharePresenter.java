package com.almenia.android.ui.function.mime;

import com.almenia.android.R;
import com.almenia.data.bean.buildbean.ShareBuildBean;
import com.lib.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The share targets the dialog handles: copy link (0), WeChat (1), Moments (2) and QQ (4).
 */
public class MimeSharePresenter extends MimeShareContract.Presenter {

    @Override
    public void init() {
        List<ShareBuildBean> list = new ArrayList<>();
        add(list, 0, R.string.share_copy_link);
        add(list, 1, R.string.share_wx);
        add(list, 2, R.string.share_pyq);
        add(list, 4, R.string.share_qq);
        mView.setList(list);
    }

    private static void add(List<ShareBuildBean> list, int type, int name) {
        ShareBuildBean bean = new ShareBuildBean();
        bean.ShareType = type;
        bean.name = BaseApplication.getInstance().getString(name);
        list.add(bean);
    }
}
