/*
 * Loads the user's login log one page at a time through HttpManager and hands each page to the
 * view. A page-1 response either shows the first load or refreshes the list, and any later page is
 * appended. getList and getNestlist share CurrentPage and IsLastPage, which record where paging
 * stands. init starts the first request, and the view's load-more callbacks then drive
 * getNestlist.
 */
package com.almenia.android.ui.function.mime;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.resp.LoginInfo;
import com.almenia.data.bean.resp.LoginLogResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LoginLogActivityPresenter extends LoginLogActivityContract.Presenter{

    /**
     * Receives the LoginData of every successful response, refreshes included; this class only
     * ever appends to it.
     */
    private List<LoginInfo> list = new ArrayList<>();
    /**
     * Holds the page number the server last reported and is read by getNestlist to build the next
     * request; starts at 1 so that init asks for the first page.
     */
    private int CurrentPage = 1;
    private boolean IsLastPage = false;

    /**
     * Stays true until the first page-1 response arrives, so the second argument of setList is
     * true only on that one call.
     */
    private boolean isFirst = true;

    @Override
    public void getList(int currentPage) {
        // Takes the requested page at once, before the request returns; a successful response
        // later overwrites it with the server's own page number.
        this.CurrentPage = currentPage;
        mHttpTask.startTask(
                (HttpManager.getInstance().getUserLoginLog(CurrentPage)),
                new Consumer<LoginLogResponse>() {
                    @Override
                    public void accept(LoginLogResponse response) throws Exception {

                        if (response != null) {
                            // A response that lacks LoginData or Page is dropped whole: the view
                            // gets no list call, no dismissRefreshLoad and no load-state call.
                            if (response.LoginData != null  && response.Page != null) {
                                // 将数据 添加到列表集合里面
                                list.addAll(response.LoginData);
                                //判断刷新 还是 加载更多
                                if (currentPage == 1) {

                                    // Example: init asks for page 1 and goes down the true branch;
                                    // a later pull-to-refresh also asks for page 1, but isFirst is
                                    // now false.
                                    if (isFirst) {
                                        isFirst = false;
                                        // 首次加载
                                        mView.setList(response.LoginData, true);
                                    } else {
                                        // 非首次加载（刷新）
                                        mView.setList(response.LoginData, false);
                                    }
                                } else {
                                    // Pages after 1 are appended to what the view already shows.
                                    mView.addList(response.LoginData);
                                }
                                // 将分页字典数据 进行 绑定实例变量
                                CurrentPage = response.Page.CurrentPage;
                                IsLastPage = response.Page.IsLastPage;

                                // 关闭下拉刷新或上拉加载loading动画
                                mView.dismissRefreshLoad();

                                // 判断是否加载尽所有数据
                                if (IsLastPage) {
                                    // 如果已经加载完所有数据了  就显示 上拉加载结束
                                    mView.setLoadEnd();
                                } else {
                                    // 如果本回还未加载完所有数据 就 显示上拉加载完成 等待下回继续加载
                                    mView.setLoadComplete();
                                }
                            }
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 关闭下拉刷新或上拉加载loading动画
                        mView.dismissRefreshLoad();
                        // After a failure the load-more state is set to complete rather than
                        // ended, so scrolling can ask for a page again.
                        mView.setLoadComplete();
                    }
                });
    }

    /**
     * Once IsLastPage is true, this sends no request and only tells the view that loading has
     * ended.
     */
    @Override
    public void getNestlist() {
        // 判断是否加载尽所有数据
        if (IsLastPage) {
            // 如果已经加载完所有数据了  就显示 上拉加载结束
            mView.setLoadEnd();
        } else {
            // 如果本回还未加载完所有数据 就继续加载
            int next = CurrentPage + 1;
            // The stored page moves on only with the server's answer, so a failed request is asked
            // again. For example, after page 3 this asks for page 4.
            getList(next);
        }
    }

    @Override
    public void init() {
        // On a fresh presenter CurrentPage is 1.
        getList(CurrentPage);
    }
}
