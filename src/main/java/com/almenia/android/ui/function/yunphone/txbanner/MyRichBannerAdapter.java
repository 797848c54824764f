package com.almenia.android.ui.function.yunphone.txbanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almenia.android.R;
import com.almenia.android.widget.TxRichBannerItemView;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner adapter of the legacy phone list: each TxAdDeviceBuildBean is bound by a
 * TxRichBannerItemView.
 */
public class MyRichBannerAdapter extends BannerAdapter<TxAdDeviceBuildBean, MyRichBannerAdapter.RichBannerHolder> {

    public MyRichBannerAdapter(List<TxAdDeviceBuildBean> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(RichBannerHolder holder, TxAdDeviceBuildBean data, int position, int size) {
        holder.richBannerItemView.toBindData(data);
    }

    @Override
    public RichBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new RichBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rich_banner_item, parent, false));
    }

    public static class RichBannerHolder extends RecyclerView.ViewHolder {
        final TxRichBannerItemView richBannerItemView;

        RichBannerHolder(@NonNull View itemView) {
            super(itemView);
            richBannerItemView = itemView.findViewById(R.id.tx_rich_banner_item_view);
        }
    }
}
