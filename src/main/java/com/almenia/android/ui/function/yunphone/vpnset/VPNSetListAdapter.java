/*
 * Binds each UserVPNInfo to a list row, choosing its look from VpnScheme, isSelect, isRunState and
 * the adapter-wide manage flag. Rows with VpnScheme 2 get their own background and no edit or
 * checkbox icons. Other rows show the edit icon, plus a checkbox reflecting isSelect only while
 * manage mode is on. The run-state switch runs last, so it decides the final visibility of the
 * state icon on every row, including scheme 2 rows.
 */
package com.almenia.android.ui.function.yunphone.vpnset;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.UserVPNInfo;

public class VPNSetListAdapter extends BaseQuickAdapter<UserVPNInfo, BaseViewHolder> {
    /**
     * Read only while binding, so a change is seen only by rows bound afterwards, for example
     * through setList.
     */
    private boolean isManage;

    public void setManage(boolean manage) {
        isManage = manage;
    }


    public VPNSetListAdapter() {
        super(R.layout.activity_vpn_set_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, UserVPNInfo userVPNInfo) {
        TextView tvName = (TextView) baseViewHolder.getView(R.id.tv_activity_vpn_set_list_item_name);
        ImageView ivSelect = (ImageView) baseViewHolder.getView(R.id.iv_activity_vpn_set_list_item_select);
        ImageView ivState = (ImageView) baseViewHolder.getView(R.id.iv_activity_vpn_set_list_select_state);
        TextView tvChangeSet = (TextView) baseViewHolder.getView(R.id.tv_activity_vpn_set_list_item_change_text);
        tvName.setText(userVPNInfo.Name);
        // Scheme 2 rows hide the edit and checkbox icons and use the alternate background. The
        // state icon hidden here can still be shown again by the run-state switch below.
        if(userVPNInfo.VpnScheme == 2){
            baseViewHolder.setVisible(R.id.iv_activity_vpn_set_list_item_change_set,false);
            //不给他设置选中
            baseViewHolder.setBackgroundResource(R.id.ff_activity_vpn_set_list_bg,R.drawable.bg_s_d3e5f7_c6);
            ivState.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);
        }else {
            baseViewHolder.setVisible(R.id.iv_activity_vpn_set_list_item_change_set,true);
            baseViewHolder.setBackgroundResource(R.id.ff_activity_vpn_set_list_bg,R.drawable.bg_s_fff_c6);
            if(isManage){
                ivSelect.setVisibility(View.VISIBLE);
            }else{
                ivSelect.setVisibility(View.GONE);
            }
            // The checkbox image is updated even while the checkbox is hidden, so it is already
            // correct when manage mode shows it.
            if(userVPNInfo.isSelect){
                ivSelect.setImageResource(R.drawable.icon_check_box);
            }else{
                ivSelect.setImageResource(R.drawable.icon_uncheck_box);
            }
        }
        //1:使用,2:连接中 其他不显示
        switch (userVPNInfo.isRunState){
            case 1:
                ivState.setImageResource(R.drawable.icon_select_phone);
                ivState.setVisibility(View.VISIBLE);
                // Row views are recycled, so any spin left from a row that was last bound in state
                // 2 must be stopped here.
                ivState.clearAnimation();
                tvChangeSet.setText(R.string.vpn_set_change_text);
                break;
            case 2:
                ivState.setImageResource(R.drawable.icon_main_refresh_list);
                ivState.setVisibility(View.VISIBLE);
                // A fresh rotation is loaded and started on each bind of a row in state 2.
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.circle_rotate_vpn);
                ivState.startAnimation(animation);
                // The change text is cleared in both non-1 branches, so a recycled row never keeps
                // the state-1 label.
                tvChangeSet.setText("");
                break;
            default:
                // Any other run state, for example 0, hides the state icon.
                ivState.setVisibility(View.GONE);
                tvChangeSet.setText("");
                break;
        }
    }
}
