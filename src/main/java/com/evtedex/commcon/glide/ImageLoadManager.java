package com.evtedex.commcon.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class ImageLoadManager {
    private static final ImageLoadManager instance = new ImageLoadManager();

    public static ImageLoadManager getImageLoad() {
        return instance;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
