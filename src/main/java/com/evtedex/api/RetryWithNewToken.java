/*
 * Handler with the shape RxJava's retryWhen expects. Each upstream error is mapped straight back
 * to Observable.error, so every failure ends the stream with that same error and no
 * resubscription.
 */
package com.evtedex.api;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class RetryWithNewToken implements Function<Observable<Throwable>, Observable<?>> {

    @Override
    public Observable<?> apply(Observable<Throwable> throwableObservable) {
        return throwableObservable.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) throws Exception {
                if (throwable instanceof HttpError) {
                    int code = ((HttpError) throwable).wrapper.Code;
                }
                return Observable.error(throwable);
            }
        });
    }
}
