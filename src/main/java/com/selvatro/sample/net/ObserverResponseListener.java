package com.selvatro.sample.net;

/**
 * 请求访问后回调的结果，成功或者失败
 */
public interface ObserverResponseListener<T> {

    /**
     * 成功后的回调
     */
    void onNext(T response);

    /**
     * 失败或者错误, 方法
     */
    void onError(ExceptionHandle.ResponeThrowable responeThrowable);
}
