/*
 * Holds a banner page's view and looks up its item view once, at creation, so each bind can reach
 * it directly without another search.
 */
package com.almenia.android.ui.function.yunphone;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almenia.android.R;
import com.almenia.android.widget.PreShotScreenBannerItemView;

public class PreShotScreenBannerHolder extends RecyclerView.ViewHolder {
    private FrameLayout flRoot;

    public PreShotScreenBannerItemView preShotScreenBannerItemView;


    public PreShotScreenBannerHolder(@NonNull View itemView) {
        super(itemView);
        preShotScreenBannerItemView = itemView.findViewById(R.id.pre_shot_screen_banner_item_view);
    }

}
