/*
 * Base observer for API calls that splits each BaseBean by its code and turns every failure into
 * one short toast. onSubscribe hands the subscription to an optional CompositeDisposable, onNext
 * routes to the abstract onFinish or to onError, and onError picks a message by exception type.
 * Subclasses that override onError must call super to keep the toast.
 */
package com.telriza.teacher.http;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.error.NetWorkNoConnectedError;
import com.telriza.teacher.event.TokenEvent;
import com.telriza.teacher.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求结果的统一处理。
 * <p>
 * 服务器返回 code "1" 才交给 onFinish；其他 code 提示服务器的 msg 并走 onError。
 * code "401" 表示 token 过期（后台替身也用这个 code）：另外发出 TokenEvent，让界面回到登录。
 * 网络和服务器的错误在 onError 里提示，没网时是 NetWorkNoConnectedError（Client 抛出）。
 */
public abstract class ApiServiceResult<T> implements Observer<BaseBean<T>> {

    private static final String CODE_SUCCEED = "1";
    private static final String CODE_TOKEN_EXPIRED = "401";

    private CompositeDisposable compositeDisposable;

    public ApiServiceResult() {
    }

    public ApiServiceResult(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With no composite, as with the no-argument constructor, nothing here keeps the
        // subscription for later disposal.
        if (compositeDisposable != null) {
            compositeDisposable.add(d);
        }
    }

    @Override
    public void onNext(BaseBean<T> bean) {
        if (TextUtils.equals(CODE_SUCCEED, bean.getCode())) {
            onFinish(bean);
            return;
        }
        // A 401 still ends in onError after the TokenEvent, so the caller's error handling runs
        // too.
        if (TextUtils.equals(CODE_TOKEN_EXPIRED, bean.getCode())) {
            EventBus.getDefault().post(new TokenEvent());
        }
        onError(new ServerError(bean.getMsg()));
    }

    @Override
    public void onError(Throwable e) {
        String message;
        // Branches are tested in order and the first match wins; SocketTimeoutException is a kind
        // of IOException, so it must come before the IOException branch to get its own message. An
        // empty server msg falls back to the generic text.
        if (e instanceof ServerError) {
            message = TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage();
        } else if (e instanceof NetWorkNoConnectedError) {
            message = ((NetWorkNoConnectedError) e).message();
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof IOException) {
            message = "网络连接失败";
        } else if (e instanceof HttpException) {
            message = "服务器错误（" + ((HttpException) e).code() + "）";
        } else if (e instanceof JsonParseException) {
            message = "数据解析错误";
        } else {
            message = "请求失败";
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 请求成功（code 为 "1"）
     */
    public abstract void onFinish(BaseBean<T> bean);

    /**
     * 服务器返回的失败，带着服务器的 msg
     */
    private static class ServerError extends Exception {
        ServerError(String msg) {
            super(msg);
        }
    }
}
