/*
 * Feeds TxAdDeviceBuildBean items to a banner. Each page inflates new_rich_banner_item into a
 * RichNewBannerHolder, and binding passes the bean to that holder's rich item view through
 * toBindData.
 */
package com.almenia.android.ui.function.yunphone.txbanner;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.almenia.android.R;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MyNewRichBannerAdapter extends BannerAdapter<TxAdDeviceBuildBean, RichNewBannerHolder> {
    public MyNewRichBannerAdapter(List<TxAdDeviceBuildBean> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(RichNewBannerHolder holder, TxAdDeviceBuildBean data, int position, int size) {
        holder.richBannerItemView.toBindData(data);
    }

    @Override
    public RichNewBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView-based banner attaches the returned view
        // itself; passing parent still lets the item's layout params resolve.
        return new RichNewBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_rich_banner_item, parent, false));
    }
}
