/*
 * Loads an image into a view with Glide. It skips a null context or view and a destroyed activity,
 * where Glide would refuse the load. A path such as /upload/a.jpg becomes AppUrls.HOST followed by
 * /upload/a.jpg.
 */
package com.pelbelia.common.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelbelia.common.AppUrls;

/**
 * Shows images through Glide; a path beginning with / is on the app's server.
 */
public class ImageLoader {

    public static void display(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (url != null && url.startsWith("/")) {
            url = AppUrls.HOST + url;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
