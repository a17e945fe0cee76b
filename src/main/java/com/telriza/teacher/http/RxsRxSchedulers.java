/*
 * Supplies a transformer that moves a request's work to the IO scheduler and its callbacks to the
 * Android main thread.
 */
package com.telriza.teacher.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在 io 线程，结果回到主线程
 */
public class RxsRxSchedulers {

    /**
     * 返回原始类型：调用处给的类型参数有的是整个 BaseBean，有的只是 data 的类型，
     * 所以这里不限定类型，链上后面的 ApiServiceResult 决定 data 的类型。
     */
    @SuppressWarnings("rawtypes")
    public static <T> ObservableTransformer io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Composed before the observer so view updates in onFinish and onError run on the
                // main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
