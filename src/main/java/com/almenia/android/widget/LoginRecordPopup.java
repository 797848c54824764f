/*
 * Shows a popup anchored to a view that lists saved login records and reports what the user does
 * with them through EventBus. The constructor copies the given records, and onCreate builds the
 * adapter, attaches listeners and only then loads the rows. Tapping a row posts a LoginRecord
 * event with false and closes the popup. Tapping a row's delete icon opens a confirmation dialog,
 * and confirming posts the event with true and removes the row. onDestroy closes any dialog still
 * held.
 */
package com.almenia.android.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lib.base.widget.MaxHeightRecyclerView;
import com.lxj.xpopup.core.AttachPopupView;
import com.almenia.android.login.R;
import com.almenia.android.ui.function.login.LoginRecordDelCallback;
import com.almenia.android.ui.function.login.LoginRecordDelDialog;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.LoginRecordItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginRecordPopup extends AttachPopupView {
    private MaxHeightRecyclerView recyclerView;
    private LoginRecordRvAdapter mAdapter;
    /**
     * The popup's own list; the constructor adds records to it only when the input is non-null and
     * non-empty, so a null argument leaves it empty.
     */
    private List<LoginRecordItemBean> list = new ArrayList<>();
    private Context context;
    /**
     * Kept so onDestroy can close a confirmation dialog that is still open when the popup goes
     * away.
     */
    private LoginRecordDelDialog delDialog;
    public LoginRecordPopup(@NonNull Context context, List<LoginRecordItemBean> list) {
        super(context);
        this.context = context;
        if(list!=null&&list.size()>0) {
            this.list.addAll(list);
        }
    }
    private void initListener(){
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The row is read from the adapter's current data so the index matches what is on
                // screen after earlier deletions.
                LoginRecordItemBean bean = mAdapter.getData().get(i);
                // The false flag marks a plain selection, while the delete path posts true for the
                // same event type.
                EventBus.getDefault().post(new Event.LoginRecord(bean, false));
                dismiss();
            }
        });
        // The delete icon has to be registered as a child-click view, or the child listener below
        // is not called for taps on it.
        mAdapter.addChildClickViewIds(R.id.iv_login_record_item_del);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                        if(view.getId()==R.id.iv_login_record_item_del){
                            delDialog = new LoginRecordDelDialog(context, mAdapter.getData().get(i), new LoginRecordDelCallback() {
                                @Override
                                public void confirm() {
                                    // The event is posted before removeAt so that get(i) still
                                    // returns the record being deleted.
                                    EventBus.getDefault().post(new Event.LoginRecord(mAdapter.getData().get(i), true));
                                    mAdapter.removeAt(i);
                                    // Deleting the last record closes the popup instead of leaving
                                    // an empty list open.
                                    if(mAdapter.getData()!=null&& mAdapter.getData().size()==0){
                                        dismiss();
                                    }


                                }
                            });
                            delDialog.show();

                        }
                    }
                });

    }
    @Override
    public int getImplLayoutId() {
        return R.layout.pp_login_record;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv_pp_login_record);
        mAdapter = new LoginRecordRvAdapter();
        recyclerView.setAdapter(mAdapter);
        // Listeners are attached before the data is set, so they are in place by the time rows are
        // shown.
        initListener();
        mAdapter.setList(list);
    }

    @Override
    public void onDestroy() {
        // The whole teardown is wrapped so that an exception from super or from closing the dialog
        // is only logged.
        try {
            super.onDestroy();
            if (delDialog != null) {
                delDialog.dismissWait();
                delDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
