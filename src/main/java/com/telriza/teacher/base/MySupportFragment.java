/*
 * Fragment base that holds shared state: the root view, a dialog transformer for requests, a page
 * counter starting at 1, and a CompositeDisposable. The CompositeDisposable is created lazily,
 * then disposed and dropped when the view is destroyed, so request subscriptions do not outlive
 * the view.
 */
package com.telriza.teacher.base;

import android.content.Intent;
import android.view.View;

import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.DialogTransformer;

import io.reactivex.disposables.CompositeDisposable;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 所有页面的基类：保存根视图、页码、请求对话框和请求的订阅
 */
public class MySupportFragment extends SupportFragment {

    protected View mRootView;
    protected DialogTransformer dialogTransformer;
    protected int page = 1;
    private CompositeDisposable composite;

    /**
     * 本页请求的订阅，视图销毁时一并取消
     */
    public CompositeDisposable getComposite() {
        // Created on demand and reset to null in onDestroyView, so a fragment whose view is
        // recreated gets a fresh container rather than a disposed one.
        if (composite == null) {
            composite = new CompositeDisposable();
        }
        return composite;
    }

    /**
     * 游客需要先登录：打开登录界面并返回 true
     */
    protected boolean toLogin() {
        if (AppConfig.IS_VISITOR) {
            startActivity(new Intent(_mActivity, LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (composite != null) {
            composite.dispose();
            composite = null;
        }
    }
}
