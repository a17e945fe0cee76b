/*
 * Supplies the banner with ImageViews and fills them through Glide, either as plain centre-cropped
 * views or as views inflated from a given layout with cropping optional.
 */
package com.telriza.teacher.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：用 Glide 把图片显示到每一页的 ImageView。
 */
public class GlideImageLoader extends ImageLoader {

    private int layoutId; // 每一页的布局，根元素是 ImageView；0 时用普通 ImageView
    private boolean centerCrop; // true 时裁剪铺满，false 时按 ImageView 的 scaleType 显示

    /**
     * 普通 ImageView，图片裁剪铺满
     */
    public GlideImageLoader() {
        this(0, true);
    }

    public GlideImageLoader(int layoutId, boolean centerCrop) {
        this.layoutId = layoutId;
        this.centerCrop = centerCrop;
    }

    @Override
    public ImageView createImageView(Context context) {
        if (layoutId == 0) {
            return super.createImageView(context);
        }
        // Inflated with no parent, and the cast fails unless the layout's root is an ImageView.
        return (ImageView) LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is handed to Glide as it is, so whatever the banner receives as an item, such as a
        // URL string, must be a model Glide can load.
        RequestBuilder<?> builder = Glide.with(context).load(path);
        if (centerCrop) {
            builder = builder.centerCrop();
        }
        builder.into(imageView);
    }
}
