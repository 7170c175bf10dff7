/*
 * RxJava observer that keeps only the latest emitted item in downinfo and ignores completion and
 * errors.
 */
package com.galdaro.xloader.net;

import io.reactivex.observers.DisposableObserver;

public class ProgressDownSubscriber<T> extends DisposableObserver<T> {
    public T downinfo;

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
        downinfo = t;
    }
}
