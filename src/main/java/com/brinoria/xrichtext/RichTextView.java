/*
 * Shows rich content as a vertical stack of child views, with each text block or image placed at
 * the child index the caller gives, so child order is reading order. Text and image views come
 * from their own layouts. Glide starts loading each image before its view is added, and the
 * picture appears when the load finishes.
 */
package com.brinoria.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telriza.teacher.R;

/**
 * 富文本显示：文字段与图片上下排列，按加入的位置显示。
 */
public class RichTextView extends LinearLayout {

    private final LayoutInflater inflater;

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, which has already applied the XML attributes, so every child takes its
        // own row whatever the layout file says.
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
    }

    /**
     * 子控件个数，即末尾的位置
     */
    public int getLastIndex() {
        return getChildCount();
    }

    /**
     * 清空全部文字和图片
     */
    public void clearAllLayout() {
        removeAllViews();
    }

    /**
     * 在 index 处加一段文字
     */
    public void addTextViewAtIndex(int index, CharSequence text) {
        // Inflated with attachToRoot false, so it gets this layout's params but enters only
        // through addView at index; passing getLastIndex() appends.
        TextView textView = (TextView) inflater.inflate(R.layout.rich_text_view_text, this, false);
        textView.setText(text);
        addView(textView, index);
    }

    /**
     * 在 index 处加一张图片，imagePath 为网络地址或本地路径
     */
    public void addImageViewAtIndex(int index, String imagePath) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.rich_text_view_image, this, false);
        Glide.with(getContext()).load(imagePath).into(imageView);
        addView(imageView, index);
    }
}
