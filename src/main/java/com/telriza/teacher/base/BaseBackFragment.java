/*
 * Fragment base that turns a toolbar's navigation icon into a tinted back arrow, and a tap on it
 * acts like the system back button. The one-argument form uses a fixed grey from resources.
 */
package com.telriza.teacher.base;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.telriza.teacher.R;

/**
 * 带返回箭头的页面
 */
public abstract class BaseBackFragment extends BaseMainFragment {

    protected void initToolbarNav(Toolbar toolbar) {
        initToolbarNav(toolbar, ContextCompat.getColor(_mActivity, R.color.c_606e82));
    }

    /**
     * 返回箭头着色，点击时返回上一页
     */
    protected void initToolbarNav(Toolbar toolbar, int color) {
        // mutate gives this drawable its own state, so tinting it does not recolor other users of
        // the same back icon.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(_mActivity, R.mipmap.back).mutate());
        DrawableCompat.setTint(drawable, color);
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }
}
