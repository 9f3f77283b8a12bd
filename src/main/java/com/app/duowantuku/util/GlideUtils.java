package com.app.duowantuku.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Picture loading through Glide; Glide's disk cache is used only when local cache is enabled.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView, boolean localCache) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(localCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Glide clears its disk cache only off the main thread.
     */
    public static void clearDiskCache(final Context context) {
        // The thread is not joined, so this returns before the files are gone. Callers that need
        // the cache empty must wait for it themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
