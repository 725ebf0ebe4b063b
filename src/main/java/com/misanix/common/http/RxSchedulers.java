/*
 * Supplies a reusable transformer that moves an Observable chain's subscription work to the IO
 * scheduler and delivers results on the Android main thread.
 */
package com.misanix.common.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Apply it with compose(); operators added after it also run on the main thread.
                return upstream
                        .subscribeOn(Schedulers.io()) // subscribeOn，调用是在主线程执行的，这里subscribeOn控制的是，第一个Observable交给别的线程去执行
                        .observeOn(AndroidSchedulers.mainThread()); // observeOn控制的是，每次指令执行完后，要换到哪个线程调用
            }
        };
    }
}
