/*
 * Adapter for the service-type list in the edit screen's popup. Each row uses
 * item_vpn_service_type and shows only the category's Name, and the caller attaches the click
 * handling.
 */
package com.almenia.android.ui.function.yunphone.vpnset;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.VpnClassifyInfo;

public class VPNServiceTypeAdapter extends BaseQuickAdapter<VpnClassifyInfo, BaseViewHolder> {


    public VPNServiceTypeAdapter() {
        super(R.layout.item_vpn_service_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, VpnClassifyInfo vpnClassifyInfo) {
        baseViewHolder.setText(R.id.tv_activity_vpn_set_service_type_name, vpnClassifyInfo.Name);
    }
}
