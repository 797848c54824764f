/*
 * Binds each authorization record to one list row: device order id, authorization type, status and
 * a time line. The time line shows the expiry time, except in state 3, where it is overwritten
 * with the cancel time. LoadMoreModule gives the adapter the load-more footer that the list
 * presenter ends or completes.
 */
package com.almenia.android.ui.function.mime;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.DateUtil;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.resp.AuthorizationListBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.text.SimpleDateFormat;

public class MimeAcManagerRvAdapter extends BaseQuickAdapter<AuthorizationListBean, BaseViewHolder> implements LoadMoreModule {

    public MimeAcManagerRvAdapter() {
        super(R.layout.activity_mime_ac_manager_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AuthorizationListBean itemBean) {
        holder.setText(R.id.tv_mime_ac_manager_item_orderid,LocalApplication.getInstance().getString(R.string.device_)+"ID："+itemBean.DeviceOrderID);
        // Any type other than 1 gets the user-code label, including values the detail screen
        // leaves unlabelled.
        holder.setText(R.id.tv_mime_ac_manager_item_authorization_type,LocalApplication.getInstance().getString(R.string.ac_type)+"："+
                (itemBean.AuthorizationType == 1 ? getContext().getResources().getString(R.string.code_authorization):
                        getContext().getResources().getString(R.string.user_code_authorization)));

        TextView tvStatus = holder.getView(R.id.tv_mime_ac_manager_item_status);
        // The expiry time is written first for every row. Recycled rows therefore never keep an
        // older cancel time unless state 3 writes one again below.
        holder.setText(R.id.tv_mime_ac_manager_item_time,LocalApplication.getInstance().getString(R.string.ac_code_endtime)+"："
                        +DateUtil.getStringDate(itemBean.ExpirateTime * 1000L,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        // A state outside 1 to 4 sets no status text, so a recycled row can still show the status
        // of the record it held before.
        switch (itemBean.State){//1未使用,2=已经使用，3=已取消，4=已经超时
            case 1:
                tvStatus.setText(LocalApplication.getInstance().getString(R.string._status)+"："+getContext().getString(R.string.un_use));
                break;
            case 2:
                tvStatus.setText(LocalApplication.getInstance().getString(R.string._status)+"："+getContext().getString(R.string.has_use));
                break;
            case 3:
                tvStatus.setText(LocalApplication.getInstance().getString(R.string._status)+"："+getContext().getString(R.string.cancel));
                break;
            case 4:
                tvStatus.setText(LocalApplication.getInstance().getString(R.string._status)+"："+getContext().getString(R.string.has_timeout));
                break;
        }
        // Cancelled rows replace the expiry line with the cancel time in the same view.
        if(itemBean.State == 3) {
            holder.setText(R.id.tv_mime_ac_manager_item_time, LocalApplication.getInstance().getString(R.string.ac_cancel_time)+"："
                    + DateUtil.getStringDate(itemBean.CancelTime * 1000L,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        }
    }
}
