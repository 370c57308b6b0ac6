/*
 * onNext must be implemented, while onError does nothing unless overridden, beyond the toast
 * HttpManager already shows.
 */
package com.pelvano.ymhttp.listener;

/**
 * 请求结果回调
 */
public abstract class HttpOnNextListener<T> {
    public abstract void onNext(T t);

    public void onError(Throwable e) {
    }
}
