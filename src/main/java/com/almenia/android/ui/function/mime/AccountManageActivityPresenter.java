package com.almenia.android.ui.function.mime;

import com.almenia.android.data.bean.AccountBean;
import com.almenia.data.bean.buildbean.LoginRecordBuildBean;
import com.almenia.data.bean.buildbean.LoginRecordItemBean;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in on this phone (the login record), the current one chosen.
 */
public class AccountManageActivityPresenter extends AccountManageActivityContract.Presenter {

    private final List<AccountBean> list = new ArrayList<>();

    @Override
    public void init() {
        LoginRecordBuildBean record = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "sp_login_record", LoginRecordBuildBean.class);
        UserInfo user = UserManager.getInstance().getUserInfo();
        list.clear();
        if (record != null && record.list != null) {
            for (LoginRecordItemBean item : record.list) {
                AccountBean bean = new AccountBean();
                bean.account = item.account;
                bean.isSelect = user != null && item.account != null && item.account.equalsIgnoreCase(user.EmailAccount);
                list.add(bean);
            }
        }
        mView.setList(list, true);
    }

    @Override
    public void chooseAccount(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelect = i == position;
        }
        mView.setList(list, false);
    }
}
