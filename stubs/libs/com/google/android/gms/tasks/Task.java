// Stand-in for Play services tasks (com.google.android.gms.tasks, not on Maven Central): only the members this app calls.
package com.google.android.gms.tasks;

/** A finished task: its result, or the exception it failed with. */
public class Task<T> {
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (failure != null) {
            if (type.isInstance(failure)) throw type.cast(failure);
            throw new IllegalStateException(failure);
        }
        return result;
    }
}
