package com.almenia.android.ui.function.yunphone.uploadfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtedex.commcon.manager.RealmManager;
import com.renmedor.obs.ObsManager;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.model.UserManager;

import java.io.File;
import java.util.List;

import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The uploads still running for the current user (Realm UpLoadRealmBean rows), one UpLoadFileView
 * each. New uploads are added, finished or cancelled ones removed, and a retry restarts the upload.
 */
public class SendingChildFragment extends Fragment {

    private LinearLayout llList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sending_child, container, false);
        llList = view.findViewById(R.id.ll_fragment_sending_child_list);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<UpLoadRealmBean> list = RealmManager.getInstance().queryAll("Uid", UserManager.getInstance().getUserInfo().UserID, UpLoadRealmBean.class);
        for (UpLoadRealmBean bean : list) {
            addRow(bean);
        }
        Event.register(this);
    }

    @Override
    public void onDestroyView() {
        Event.unregister(this);
        super.onDestroyView();
    }

    private void addRow(UpLoadRealmBean bean) {
        if (findRow(bean.fileMD5) != null) {
            return;
        }
        UpLoadFileView row = new UpLoadFileView(getContext());
        row.setTag(bean.fileMD5);
        llList.addView(row);
        row.toBindData(bean, hashCode());
    }

    private View findRow(String fileMD5) {
        return llList.findViewWithTag(fileMD5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshSendingList(Event.toRefreshSendingList event) {
        if (event != null && event.bean != null) {
            addRow(event.bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeSendItem(Event.removeSendItem event) {
        if (event == null || event.bean == null) {
            return;
        }
        UpLoadRealmBean bean = event.bean;
        if (event.isReload) {
            bean.isFail = false;
            bean.progress = 0;
            RealmManager.getInstance().add(bean);
            ObsManager.getInstance().upload(new File(bean.filePath), bean.fileMD5, bean.rUpLoadFilePath, bean.token);
            return;
        }
        View row = findRow(bean.fileMD5);
        if (row != null) {
            llList.removeView(row);
        }
        if (!event.isSuccess) {
            // A cancelled upload leaves the queue, so the same file can be sent again.
            Realm realm = RealmManager.getRealm();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(UpLoadRealmBean.class).equalTo("fileMD5", bean.fileMD5).equalTo("Uid", bean.Uid).findAll().deleteAllFromRealm();
                }
            });
        }
    }
}
