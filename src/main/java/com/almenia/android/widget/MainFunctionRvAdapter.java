/*
 * Binds main-screen function entries to rows with rounded logo images. An entry with functionType
 * 0 gets a bundled drawable chosen by its functionCode. Any other type loads its appLogoPath, and
 * falls back to a bundled drawable when that path is blank. Every load center-crops the image and
 * rounds its corners by 14dp. Memory and disk caching are both off, so each bind decodes the image
 * again. Exceptions from the Glide calls are swallowed, leaving the view as it was.
 */
package com.almenia.android.widget;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.MainFunctionBean;

public class MainFunctionRvAdapter extends BaseQuickAdapter<MainFunctionBean, BaseViewHolder> {

    public MainFunctionRvAdapter() {
        super(R.layout.new_main_function_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MainFunctionBean functionItem) {
        ImageView ivLogo = baseViewHolder.getView(R.id.iv_new_main_function_item_logo);
        // Type 0 means a bundled icon picked by code; every other type takes its logo from
        // appLogoPath.
        if(functionItem.functionType==0){
            // codes without an icon keep 0
            int imgSrc = 0;
            // Codes 0 to 7 all select the same upload-file drawable.
            switch (functionItem.functionCode){
                case 0:
                    imgSrc = R.drawable.icon_tx_rich_upload_file;
                    break;
                case 1:
                    imgSrc = R.drawable.icon_tx_rich_upload_file;
                    break;
                case 2:
                    imgSrc = R.drawable.icon_tx_rich_upload_file;
                    break;
                case 3:
                    imgSrc = R.drawable.icon_tx_rich_upload_file;
                    break;
                case 4:
                    imgSrc = R.drawable.icon_tx_rich_upload_file;
                    break;
                case 5:
                    imgSrc = R.drawable.icon_tx_rich_upload_file;
                    break;
                case 6:
                    imgSrc = R.drawable.icon_tx_rich_upload_file;
                    break;
                case 7:
                    imgSrc =R.drawable.icon_tx_rich_upload_file;
                    break;
            }
            try {
                // CenterCrop runs first so the bitmap fills the view, then RoundedCorners rounds
                // the cropped result; dip2px turns 14dp into pixels, for example 42px at density
                // 3.
                Glide.with(this.getContext())
                        .load(imgSrc)
                        .transform(new CenterCrop(),
                                new RoundedCorners(ScreenUtil.dip2px(getContext(),14.0f))
                        )
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivLogo);
            }catch (Exception e){

            }
        }else{
            // A blank logo path skips loading and puts back the layout's image on a recycled view.
            if (!StringUtil.isBlank(functionItem.appLogoPath)) {
                try {
                    // Same crop, rounding and no-cache settings as the bundled-icon path, but the
                    // image comes from the entry's path.
                    Glide.with(this.getContext())
                            .load(functionItem.appLogoPath)
                            .transform(new CenterCrop(),
                                    new RoundedCorners(ScreenUtil.dip2px(getContext(),14.0f))
                            )
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(ivLogo);
                }catch (Exception e){

                }
            } else {
                // Clearing cancels any load still pending from the holder's previous binding, so
                // it cannot later overwrite the fallback image set on the next line.
                Glide.with(this.getContext()).clear(ivLogo);
                ivLogo.setImageResource(R.drawable.icon_tx_rich_upload_file);
            }
        }
    }
}
