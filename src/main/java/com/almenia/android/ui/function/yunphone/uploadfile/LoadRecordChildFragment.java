/*
 * Shows a pull-to-refresh list of install batches whose rows expand to show per-device results.
 * initView builds the refresh layout and the row adapter. initData, each pull-down and each
 * toRefreshList call ask the presenter to load, and the presenter answers through setList, setData
 * and dismissRefreshLoad. A tap on a row's details button toggles that row through the presenter,
 * unless the batch still has a device installing, in which case a toast is shown instead.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.almenia.android.R;
import com.almenia.data.bean.resp.InstallBatchInfo;

import java.util.List;

public class LoadRecordChildFragment extends BaseMVPFragment<LoadRecordChildFragmentContract.Presenter,LoadRecordChildFragmentContract.View> implements LoadRecordChildFragmentContract.View {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView       recyclerView;

    private LoadRecordChildFragmentRvAdapter adapter;
    @Override
    public void dismissRefreshLoad() {
        if (smartRefreshLayout!=null){
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(true);
            }
        }
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        // The adapter is created in initView, so this depends on initView having run first.
        adapter.addChildClickViewIds(R.id.tv_fragment_load_record_item_details);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId()==R.id.tv_fragment_load_record_item_details){
                    // Position i indexes the adapter's data here and the presenter's list in
                    // openItem, so both must hold the batches in the same order.
                    if (!adapter.getData().get(i).isHasInstalling){
                        mPresenter.openItem(i);
                    }else {
                        Toaster.show(getContext().getResources().getString(R.string.app_installing));
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        smartRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refresh_smart_layout);
        recyclerView = (RecyclerView)mContentView.findViewById(R.id.rv_fragment_load_record_child_list);
        adapter = new LoadRecordChildFragmentRvAdapter();
        recyclerView.setAdapter(adapter);

        //处理刷新
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        //刷新数据
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void setData(int i, InstallBatchInfo installRecordTestBean) {
        // Calls made before initView has created the adapter are ignored.
        if (adapter != null) {
            adapter.setData(i,installRecordTestBean);
        }
    }

    @Override
    public void setList(List<InstallBatchInfo> list, boolean b) {
        if (adapter != null) {
            // The presenter passes true only on its first successful load, which hands the list to
            // setNewInstance; later loads replace the contents through setList.
            if (b) {
                adapter.setNewInstance(list);
            } else {
                adapter.setList(list);
            }
        }
    }

    /**
     * Lets an outside caller reload the list the same way a pull-down does.
     */
    public void toRefreshList(){
        mPresenter.init();
    }

    @Override
    public LoadRecordChildFragmentContract.Presenter getPresenter() {
        return new LoadRecordChildFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_load_record_child;
    }

    @Override
    public LoadRecordChildFragmentContract.View getMvpView() {
        return this;
    }
}
