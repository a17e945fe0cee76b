/*
 * Extends the library Banner, turning autoplay off in the constructor and adding methods that move
 * its viewPager directly, without animation. getCurrentItem and setCurrentItem work in raw
 * ViewPager positions. setViewPagerCurrentItem takes a zero-based image index and adds one, so
 * index 0 goes to position 1.
 */
package com.telriza.teacher.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 文档翻页：不自动轮播，只随手指翻页。页码从 1 起（ViewPager 的位置），
 * 页面切换回调收到的也是这个页码。
 */
public class GuideBanner extends Banner {

    public GuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        isAutoPlay(false);
    }

    /**
     * 当前页码（从 1 起）
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * 翻到页码 item（从 1 起）
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    /**
     * 翻到第 position 张图（从 0 起）
     */
    public void setViewPagerCurrentItem(int position) {
        viewPager.setCurrentItem(position + 1, false);
    }
}
