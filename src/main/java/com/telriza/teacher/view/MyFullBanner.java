/*
 * Banner with autoplay off that wraps any page change listener given to it. Scroll and select
 * positions are converted with the inherited toRealPosition before they are forwarded, and scroll
 * state passes through unchanged. setViewPagerCurrentItem jumps straight to a raw ViewPager
 * position without animation.
 */
package com.telriza.teacher.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;

/**
 * 列表里的 PPT：不自动轮播，只随手指翻页。页面切换回调收到图片的序号（从 0 起），
 * setViewPagerCurrentItem 取 ViewPager 的位置（从 1 起，即序号加 1）。
 */
public class MyFullBanner extends Banner {

    public MyFullBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        isAutoPlay(false);
    }

    @Override
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener onPageChangeListener) {
        // Only this wrapper is handed to the base class, so the caller's listener sees converted
        // positions in both onPageScrolled and onPageSelected.
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                onPageChangeListener.onPageSelected(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 翻到 ViewPager 的位置 item（从 1 起）
     */
    public void setViewPagerCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }
}
