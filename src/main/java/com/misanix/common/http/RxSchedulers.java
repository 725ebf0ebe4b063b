package com.misanix.common.http;

import c.a.l;
import c.a.q;
import c.a.r;

public class RxSchedulers {
    /**
     * Each call builds a new transformer that applies both thread switches below, in this order,
     * to the given upstream.
     */
    public static <T> r<T, T> applySchedulers() {
        return new r<T, T>() {
            @Override
            public q<T> apply(l<T> upstream) {
                return upstream
                        .subscribeOn(c.a.f0.a_2.b()) // subscribeOn，调用是在主线程执行的，这里subscribeOn控制的是，第一个Observable交给别的线程去执行
                        .observeOn(c.a.x.b.a_2.a()); // observeOn控制的是，每次指令执行完后，要换到哪个线程调用
            }
        };
    }
}
