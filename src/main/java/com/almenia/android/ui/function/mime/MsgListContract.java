/*
 * Defines the two-way API between a paged message list and its presenter. The presenter is started
 * with the fragment's arguments, loads pages, and tells the view to replace or append rows, end
 * loading states, or open a purchase page or a contact link.
 */
package com.almenia.android.ui.function.mime;

import android.os.Bundle;

import com.almenia.data.bean.resp.MsgInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface MsgListContract {



    interface  View extends BaseView2 {

        void addList(List<MsgInfo> list);

        /**
         * isFirstLoad chooses between the adapter's setNewInstance and its setList in
         * MsgListFragment.
         */
        void setList(List<MsgInfo> list,boolean isFirstLoad);
        //加载完成
        void setLoadComplete();
        //加载停止
        void setLoadEnd();

        //刷新加载
        void dismissRefreshLoad();

        //购买
        void toBuyWeb(String url);
        //客服
        void toCustomService(String contact);

    }

    abstract class Presenter extends BasePresenter<View> {
       //初始化
       public abstract void init(Bundle bundle);

        /**
         * Called with the tapped row's MsgInfo. The presenter decides where it leads.
         */
        public abstract void toSkip(MsgInfo msgBean);

       //消息列表
        public abstract void getList(int page);

        /**
         * MsgListFragment calls this from the adapter's load-more callback, while getList(1)
         * serves pull-to-refresh.
         */
        public abstract void getNestlist();
    }

}
