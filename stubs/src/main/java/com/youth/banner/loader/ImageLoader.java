/*
 * Replacement for Banner 1.4 (com.youth.banner) written for this app, not the library's code:
 * the loader that makes each page's ImageView and shows an image in it (the app's
 * GlideImageLoader extends it).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
