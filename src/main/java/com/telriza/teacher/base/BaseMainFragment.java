/*
 * Fragment base that inflates the layout from setLayoutId, binds ButterKnife views to it, and
 * sizes a status-bar spacer if a subclass returns one. It then calls initView, initData and
 * setListener in that order, so all three hooks can use the bound views.
 */
package com.telriza.teacher.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telriza.teacher.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 由布局生成的页面：setLayoutId 的布局，ButterKnife 绑定，然后 initView、initData、setListener
 */
public abstract class BaseMainFragment extends MySupportFragment {

    private Unbinder unbinder;

    protected abstract int setLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    /**
     * 顶部占位的视图，高度为状态栏高度
     */
    protected View setStatusBarView() {
        return null;
    }

    protected int statusBarColor() {
        return R.color.white;
    }

    protected View getContentView() {
        return mRootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        View statusBarView = setStatusBarView();
        if (statusBarView != null) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Looks up the platform's status_bar_height dimension by name; if it is not found, id
            // is 0 and the spacer collapses to zero height.
            statusBarView.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            statusBarView.setBackgroundResource(statusBarColor());
        }
        initView();
        initData();
        setListener();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView.
        unbinder.unbind();
    }
}
