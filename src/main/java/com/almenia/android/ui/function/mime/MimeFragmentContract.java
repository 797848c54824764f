/*
 * Declares the view and presenter pair for the account page. The View receives ready-made lists,
 * user info, banner ads and badge state. The Presenter exposes the page's actions, such as web
 * navigation, copying the ID, logout and statistics, and sends results back through the View.
 */
package com.almenia.android.ui.function.mime;

import com.almenia.data.bean.buildbean.MimeServiceBean;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.bean.resp.UserInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface MimeFragmentContract {
    /**
     * The fragment implements this interface. Each method is a one-way update or navigation
     * request from the presenter, with no return value.
     */
    interface View extends BaseView2 {
        // 列表数据
        void setListData(List<MimeServiceBean> listData);

        void setListDataLeft(List<MimeServiceBean> listLeft);

        void setListDataRight(List<MimeServiceBean> listRight);

        // 用户信息
        void setUserInfo(UserInfo userInfo);

        // 广告
        void setBannerData(List<AdInfo> list);

        // 消息列表
        void setMsgList(List<MsgInfo> list);

        // 返回登录页面
        void toLoginActivity();

        // 跳转打开网页
        void toWeb(String url, boolean showTitle);

        //消息气泡
        void showMsgRedPoint(boolean isShow, MsgInfo msgInfo);

    }

    /**
     * Bound to View through BasePresenter. Implementations call back into the page through mView.
     */
    abstract class Presenter extends BasePresenter<View> {
        // 初始化页面
        public abstract void init();

        // 退出登录
        public abstract void logout();

        // 购买
        public abstract void toBuy();

        public abstract void toPCLoad();

        // 我的订单
        public abstract void queryOrder();

        // 预付费充值
        public abstract void toPrePay();

        // 安全锁
        public abstract void updateSafePower();

        // 更新
        public abstract void toUpdate();

        // 续费
        public abstract void toRenew();

        // 复制用户 ID
        public abstract void copyID();

        //页面tab点击埋点
        public abstract void collectData(String eventId);
    }

}
