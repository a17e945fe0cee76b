/*
 * Loads an image URL into an ImageView through Glide in three styles: centre-cropped, uncropped
 * and circle-cropped. Each request uses one flat colour drawable as both placeholder and error
 * image, so the view shows the same colour while loading and on failure.
 */
package com.telriza.teacher.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载网络图片
 */
public class GlideUtils {

    /**
     * ARGB value; each request builds new ColorDrawables from it.
     */
    private static final int PLACEHOLDER_COLOR = 0xffeeeeee;

    /**
     * 居中裁剪填满控件
     */
    public static void loadImagView(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                        .error(new ColorDrawable(PLACEHOLDER_COLOR)))
                .into(imageView);
    }

    /**
     * 不裁剪，按控件自己的 scaleType 显示整张图
     */
    public static void loadImagView2(Context context, String url, ImageView imageView) {
        // With no transform set, Glide picks its default scaling from the ImageView's scaleType.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                        .error(new ColorDrawable(PLACEHOLDER_COLOR)))
                .into(imageView);
    }

    /**
     * 圆形图片（头像）
     */
    public static void loadCircleImagView(Context context, String url, ImageView imageView) {
        // CircleTransform instances are all equal, so circle requests for the same URL and size
        // share Glide's cache entries.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .transform(new CircleTransform())
                        .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                        .error(new ColorDrawable(PLACEHOLDER_COLOR)))
                .into(imageView);
    }
}
