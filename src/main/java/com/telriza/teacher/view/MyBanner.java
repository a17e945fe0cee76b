/*
 * Adds nothing to the library Banner beyond a constructor for inflating from XML with attributes.
 */
package com.telriza.teacher.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 学习页顶部的轮播图：自动轮播，点击回调图片的序号。
 */
public class MyBanner extends Banner {

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
