/*
 * Holds the rich banner item view that is looked up once per inflated page, so each bind reuses
 * that reference instead of searching the view tree again.
 */
package com.almenia.android.ui.function.yunphone.txbanner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almenia.android.R;
import com.almenia.android.widget.TxNewRichBannerItemView;

public class RichNewBannerHolder extends RecyclerView.ViewHolder {
    public TxNewRichBannerItemView richBannerItemView;
    public RichNewBannerHolder(@NonNull View itemView) {
        super(itemView);
        // Holds null if the inflated layout has no view with this id, in which case onBindView
        // would fail.
        richBannerItemView = itemView.findViewById(R.id.tx_rich_banner_item_view);
    }
}
