/*
 * Turns the page carousel into a viewer that only changes page when turned by hand, and lets
 * callers jump straight to a page by its zero-based index.
 */
package com.telriza.teacher.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 全屏看 PPT/文档：不自动轮播，只随手指翻页；页面切换回调收到 ViewPager 的位置（从 1 起）。
 */
public class PPTBanner extends Banner {

    public PPTBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        isAutoPlay(false);
    }

    /**
     * 翻到第 position 张图（从 0 起）
     */
    public void setViewPagerCurrentItem(int position) {
        // The looping ViewPager keeps an extra page before the first, so page 0 is item 1; false
        // makes the jump without animation.
        viewPager.setCurrentItem(position + 1, false);
    }
}
