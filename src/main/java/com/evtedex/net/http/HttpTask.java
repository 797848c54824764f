package com.evtedex.net.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs request Observables on the io scheduler and keeps their subscriptions, so that one unsubscribe cancels them all.
 * subscribe() must run before the first request.
 */
public class HttpTask {

    private CompositeDisposable mDisposables;

    public void subscribe() {
        if (mDisposables == null || mDisposables.isDisposed()) {
            mDisposables = new CompositeDisposable();
        }
    }

    public void unsubscribe() {
        if (mDisposables != null) {
            mDisposables.dispose();
        }
    }

    /** Results arrive on the main thread. */
    public <T> void startTask(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        startTask(observable, onNext, onError, 0);
    }

    public <T> void startTask(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError, int retryCount) {
        mDisposables.add(observable.subscribeOn(Schedulers.io()).retry(retryCount)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
    }

    /** Results stay on the io thread. */
    public <T> void startTaskThred(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        startTaskThred(observable, onNext, onError, 0);
    }

    public <T> void startTaskThred(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError, int retryCount) {
        mDisposables.add(observable.subscribeOn(Schedulers.io()).retry(retryCount).subscribe(onNext, onError));
    }
}
