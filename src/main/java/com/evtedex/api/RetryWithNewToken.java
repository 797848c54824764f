package com.evtedex.api;

import f.a.v0.o;
import f.a.z;

public class RetryWithNewToken implements o<z<Throwable>, z<?>> {

    @Override
    public z<?> apply(z<Throwable> throwableObservable) {
        // Each incoming Throwable, whether HttpError or not, is mapped one-to-one and handed
        // unchanged to z.T.
        return throwableObservable.flatMap(new o<Throwable, z<?>>() {
            @Override
            public z<?> apply(Throwable throwable) throws Exception {
                if (throwable instanceof HttpError) {
                    int code = ((HttpError) throwable).wrapper.Code;
                }
                return z.T(throwable);
            }
        });
    }
}
