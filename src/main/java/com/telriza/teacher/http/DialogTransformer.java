/*
 * Wraps a request so a modal progress dialog is visible from subscription until the stream ends in
 * any way. Each call to transformer returns a new transformer with its own dialog field, set in
 * doOnSubscribe and cleared in doFinally. Cancelling the dialog disposes the request, which in
 * turn runs doFinally.
 */
package com.telriza.teacher.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 请求进行时显示加载框，结束、出错或取消时关掉
 */
public class DialogTransformer<T> {

    private static final String MESSAGE = "加载中...";

    private Context context;

    public DialogTransformer(Context context) {
        this.context = context;
    }

    public ObservableTransformer<T, T> transformer() {
        return new ObservableTransformer<T, T>() {
            private ProgressDialog progressDialog;

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(final Disposable disposable) {
                        // No dialog is shown for an Activity that is finishing, since a window
                        // cannot be added to it; doFinally then finds progressDialog null.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage(MESSAGE);
                        // Touching outside does not close the dialog, so the request can only be
                        // abandoned through back.
                        progressDialog.setCanceledOnTouchOutside(false);
                        // 按返回键关掉加载框时，请求也一起取消
                        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                disposable.dispose();
                            }
                        });
                        progressDialog.show();
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally runs after completion, error or dispose, so the dialog closes
                        // on every path; the field is reset so a later subscription starts with
                        // none.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog = null;
                    }
                });
            }
        };
    }
}
