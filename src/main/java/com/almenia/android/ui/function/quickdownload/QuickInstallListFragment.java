/*
 * Shows a paged list of quick-install records in a RecyclerView, inside a SmartRefreshLayout.
 * initView creates the adapter, which initListener then depends on. The presenter drives the data:
 * init loads the first page, and pulling to refresh or calling toRefreshList calls init again. The
 * adapter's load-more module asks for the next page. The presenter then pushes results back
 * through setList, addList, setData and the load-state callbacks. Tapping a row's details view
 * either shows a message or asks the presenter for that record's status. The presenter's answer
 * may open the test, failure or detail screen.
 */
package com.almenia.android.ui.function.quickdownload;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtedex.utils.FastClickUtils;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.almenia.android.R;
import com.almenia.android.ui.function.risk.AppRiskDetailActivity;
import com.almenia.android.ui.function.risk.AppRiskTestFailActivity;
import com.almenia.data.bean.resp.DetectionInfo;
import com.almenia.data.bean.resp.QuickInstallInfo;
import com.almenia.data.bean.resp.SignFilePath;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

/**
 *  快速下载/安全检测 列表
 */
public class QuickInstallListFragment extends BaseMVPFragment<QuickInstallListFragmentContract.Presenter, QuickInstallListFragmentContract.View> implements QuickInstallListFragmentContract.View {


    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initView. initListener and setAdapterIcons use it without a null check, so
     * initView must run first.
     */
    private QuickInstallListFragmentRvAdapter adapter;

    @Override
    public QuickInstallListFragmentContract.Presenter getPresenter() {
        return new QuickInstallListFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_load_record_child;
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        adapter.addChildClickViewIds(R.id.tv_fragment_quick_install_record_item_details);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Drops taps that FastClickUtils reports as too quick, so one tap does not start
                // the same action twice.
                if (FastClickUtils.IsFastClick()) {
                    return;
                }
                if (view.getId() == R.id.tv_fragment_quick_install_record_item_details) {
                    // InstallState chooses the action. States 1, 3, 4 and 5 show the
                    // quick_download_risk_after_install_success message. State 2 asks the
                    // presenter for the record's status. Any other value does nothing.
                    int installState = adapter.getData().get(i).InstallState;
                    switch (installState) {
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                            Toaster.show(R.string.quick_download_risk_after_install_success);
                            break;
                        case 2:
                            mPresenter.toGetStatus(adapter.getData().get(i));
                            break;
                    }
                }
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The presenter answers with addList, then setLoadComplete if more pages may
                // follow or setLoadEnd when none remain.
                mPresenter.getNextList();
            }
        });
    }

    @Override
    public void initView() {
        recyclerView = mContentView.findViewById(R.id.rv_fragment_load_record_child_list);
        smartRefreshLayout = mContentView.findViewById(R.id.refresh_smart_layout);
        adapter = new QuickInstallListFragmentRvAdapter();
        recyclerView.setAdapter(adapter);

        //下拉刷新样式
        smartRefreshLayout.setEnableLoadMore(false);
        // Load-more on the refresh layout is turned off, so only the adapter's load-more module
        // does paging. This layout handles pull-to-refresh only.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //重新请求
                mPresenter.init();
            }
        });
    }

    @Override
    public QuickInstallListFragmentContract.View getMvpView() {
        return this;
    }


    //设置list

    /**
     * 设置列表
     *
     * @param list
     * @param first
     */
    @Override
    public void setList(List<QuickInstallInfo> list, boolean first) {
        if (adapter != null) {
            // first picks setNewInstance, and otherwise setList is used. Either way, the shown
            // rows are replaced rather than extended. addList is the path that appends.
            if (first) {
                adapter.setNewInstance(list);
            } else {
                adapter.setList(list);
            }
        }
    }

    @Override
    public void setAdapterIcons(List<SignFilePath> signAppModelPaths) {
        adapter.setIcons(signAppModelPaths);
    }

    @Override
    public void addList(List<QuickInstallInfo> list) {
        if (adapter != null) {
            adapter.addData(list);
        }
    }

    @Override
    public void setData(int pos, QuickInstallInfo item) {
        if (adapter != null) {
            adapter.setData(pos, item);
        }
    }

    @Override
    public void setLoadComplete() {
        if (adapter != null) {
            // Ends the current load-more round and leaves it ready to request another page.
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void setLoadEnd() {
        if (adapter != null) {
            // Marks paging as finished, so scrolling to the bottom no longer triggers onLoadMore.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void dismissRefreshLoad() {
        // Finishes the refresh only while it is actually refreshing. Loads started by initData or
        // toRefreshList have no spinner to close.
        if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(true);
        }
    }

    public void toRefreshList() {
        mPresenter.init();
    }

    @Override
    public void toApkTest(QuickInstallInfo installRecordTestBean) {
        if (installRecordTestBean != null) {
            Bundle bundle = new Bundle();
            // The activity reads the record under the key "QuickInstallInfo". The third argument,
            // true, is passed through to AppTestActivity.toActivity.
            bundle.putParcelable("QuickInstallInfo", installRecordTestBean);
            AppTestActivity.toActivity(getContext(), bundle,true);
        }
    }

    /**
     * 跳转检测失败界面
     *
     * @param detectionDetailInfo
     */
    @Override
    public void toAppTestFail(DetectionInfo detectionDetailInfo, QuickInstallInfo installRecordTestBean) {
        if (detectionDetailInfo != null) {
            Bundle bundle = new Bundle();
            // Packs the detection result under the key "DetectionInfo" for
            // AppRiskTestFailActivity. Nothing opens if the result is null.
            bundle.putParcelable("DetectionInfo", detectionDetailInfo);
            AppRiskTestFailActivity.toActivity(getContext(), bundle);
        }
    }

    @Override
    public void toInfo(DetectionInfo detectionDetailInfo) {
        if (detectionDetailInfo != null) {
            // The detail screen receives DetectionID converted to a string.
            AppRiskDetailActivity.toActivity(getContext(), String.valueOf(detectionDetailInfo.DetectionID));
        }
    }

}
