/*
 * RecyclerView screen that shows the user's files with check boxes and forwards each tap to its
 * presenter. initView creates the adapter that initListener and the view callbacks then use. The
 * presenter loads data from initData and calls back with the icons, the list and the current
 * selection.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.almenia.android.R;
import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.SignFilePath;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * 碎片
 */
public class SendingFinishBatchFragment extends BaseMVPFragment<SendingFinishBatchContract.Presenter, SendingFinishBatchContract.View> implements SendingFinishBatchContract.View {
    private RecyclerView recyclerView;
    private SendingFinishBatchRvAdapter mAdapter;

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        // Passes the adapter position straight to the presenter, which indexes its own list with
        // it. The adapter must therefore show that list in the same order.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                mPresenter.onItemClick(position);
            }
        });
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_fragment_sending_finish_batch);
        mAdapter = new SendingFinishBatchRvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setAdapterIcons(List<SignFilePath> paths) {
        // Icons are only stored here. They appear when rows are next bound, which happens when the
        // presenter follows up with setList.
        if (null != mAdapter) {
            mAdapter.setIcons(paths);
        }
    }

    @Override
    public void setAdapterSelect(HashMap<Long, FileInfoResp> selectIds) {
        // The adapter keeps only the selected ids, so the whole list is redrawn to update every
        // check box.
        if (null != mAdapter) {
            mAdapter.setSelectMap(selectIds);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setList(List<FileInfoResp> list, boolean isFirst) {
        if (null != mAdapter) {
            // Chooses between the library's setNewInstance and setList. The presenter passes true
            // only for its first delivered load.
            if (isFirst) {
                mAdapter.setNewInstance(list);
            } else {
                mAdapter.setList(list);
            }
        }
    }

    @Override
    public SendingFinishBatchContract.Presenter getPresenter() {
        return new SendingFinishBatchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sending_finish_batch;
    }

    @Override
    public SendingFinishBatchContract.View getMvpView() {
        return this;
    }

    @Override
    public void setView1() {

    }
}
