// Stand-in for Play services (com.google.android.gms.common.api, not on Maven Central): only the members this app calls.
package com.google.android.gms.common.api;

/** A Play services call that failed with a status code. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
