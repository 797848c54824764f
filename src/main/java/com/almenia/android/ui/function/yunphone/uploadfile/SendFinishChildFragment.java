/*
 * Lists the files sent to one device, identified by MobileDeviceID and DeviceOrderID, with a
 * delete and an install action on each row. The ids travel in the fragment's arguments and reach
 * the presenter in initData. initView creates the adapter that the click listener and the view
 * callbacks use. Row clicks go to the presenter with the item and its position. The presenter
 * answers through setList, setAdapterIcons, removeItem, the success toast, or the jump to the
 * device-selection screen.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evtedex.utils.FastClickUtils;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.restartset.AllRestartSetActivity;
import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.SignFilePath;

import java.util.List;

public class SendFinishChildFragment extends BaseMVPFragment<SendFinishChildFragmentContract.Presenter,SendFinishChildFragmentContract.View> implements SendFinishChildFragmentContract.View {

    private RecyclerView recyclerView;

    private SendFinishChildFragmentRvAdapter adapter;
    /**
     * Zero until the constructor sets them or initData reads them back from the arguments.
     */
    public long MobileDeviceID = 0;
    public long DeviceOrderID = 0;

    /**
     * Used by the system to restore the fragment; the ids come back from its arguments.
     */
    public SendFinishChildFragment(){
    }

    /**
     * Both ids are kept in the arguments and handed to the presenter in initData.
     */
    public SendFinishChildFragment(long MobileDeviceID,long DeviceOrderID){
        this.MobileDeviceID = MobileDeviceID;

        this.DeviceOrderID = DeviceOrderID;
        Bundle bundle = new Bundle();
        bundle.putLong("MobileDeviceID", MobileDeviceID);
        bundle.putLong("DeviceOrderID", DeviceOrderID);
        setArguments(bundle);
    }

    @Override
    public void initData() {
        // requireArguments throws if the fragment has no arguments, as happens when the empty
        // constructor is used and nothing sets them later.
        MobileDeviceID = requireArguments().getLong("MobileDeviceID");
        DeviceOrderID = requireArguments().getLong("DeviceOrderID");
        mPresenter.init(MobileDeviceID,DeviceOrderID);
    }

    @Override
    public void initListener() {
        adapter.addChildClickViewIds(R.id.iv_fragment_send_finish_child_item_del,R.id.tv_fragment_send_finish_child_item_install);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                // When FastClickUtils reports a fast click, the tap is dropped before anything
                // reaches the presenter.
                if (FastClickUtils.IsFastClick()){
                    return;
                }
                int id = view.getId();
                switch (id){
                    case R.id.iv_fragment_send_finish_child_item_del:
                        // The listener's adapter parameter shadows the field, so the fragment's
                        // adapter is reached through the qualified name.
                        mPresenter.toDelItem(SendFinishChildFragment.this.adapter.getData().get(i),i);
                        break;
                    case R.id.tv_fragment_send_finish_child_item_install:
                        mPresenter.toInstallItem(SendFinishChildFragment.this.adapter.getData().get(i),i);
                        break;
                }

            }
        });
    }

    @Override
    public void initView() {
        recyclerView =(RecyclerView) mContentView.findViewById(R.id.rv_fragment_send_finish_child_list);
        adapter = new SendFinishChildFragmentRvAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void removeItem(FileInfoResp itemBean) {
        if (adapter != null) {
            // Matches on UserFileID while scanning from the end, and removes at most one row, the
            // last one with that id. If no row matches, nothing changes.
            for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                if (adapter.getData().get(i).UserFileID == itemBean.UserFileID) {
                    adapter.removeAt(i);
                    return;
                }
            }
            return;
        }
    }

    @Override
    public void setAdapterIcons(List<SignFilePath> signFilePaths) {
        // Icons that arrive before initView has created the adapter are ignored.
        if (adapter != null) {
            adapter.setIcons(signFilePaths);
        }
    }

    @Override
    public void setList(List<FileInfoResp> list, boolean b) {
        if (adapter != null) {
            if (b) {
                adapter.setNewInstance(list);
            } else {
                adapter.setList(list);
            }
        }
    }

    @Override
    public void showToastUploadSuccessful() {
        Toaster.show(getResources().getString(R.string.upload_successful));
    }

    @Override
    public void toSelectDeviceActivity(FileInfoResp itemBean) {
        Bundle bundle = new Bundle();
        // The type key and the file are passed in the bundle that AllRestartSetActivity receives.
        bundle.putInt("type",999);
        bundle.putParcelable("FileInfoResp",itemBean);
        AllRestartSetActivity.toActivity(getActivity(),bundle);
    }

    @Override
    public SendFinishChildFragmentContract.Presenter getPresenter() {
        return new SendFinishChildFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_finish_child;
    }

    @Override
    public SendFinishChildFragmentContract.View getMvpView() {
        return this;
    }
}
