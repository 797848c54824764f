/*
 * Feeds devices into a banner by inflating one item layout per page and handing each device to the
 * item view that the holder found. The list given to the constructor becomes the banner's data.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almenia.android.R;
import com.almenia.android.widget.PreShotScreenBannerItemView;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class PreShotScreenBannerAdapter extends BannerAdapter<UserMobileDevice, PreShotScreenBannerHolder> {
    private Context context;

    public PreShotScreenBannerAdapter(Context context, List<UserMobileDevice> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public void onBindView(PreShotScreenBannerHolder holder, UserMobileDevice itemBean, int position, int size) {
        PreShotScreenBannerItemView preShotScreenBannerItemView = holder.preShotScreenBannerItemView;
        preShotScreenBannerItemView.toBindData(itemBean);
    }

    @Override
    public PreShotScreenBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the banner's RecyclerView attaches the view
        // itself; attaching it here as well would fail when the RecyclerView adds it.
        View lay = LayoutInflater.from(parent.getContext()).inflate(R.layout.pre_show_screen_banner_item, parent, false);
        return new PreShotScreenBannerHolder(lay);
    }

}
