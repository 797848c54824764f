// Stand-in for the Qiniu Android SDK (its builds on Maven Central need OkHttp 4; this build has OkHttp 3): only the members this app calls.
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int Cancelled = -2;
    public static final int NetworkError = -1;
    public static final int InvalidToken = -5;
    public static final int ZeroSizeFile = -6;

    public final int statusCode;
    public final String reqId;
    public final String host;
    public final String error;

    public ResponseInfo(int statusCode, String reqId, String host, String error) {
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.host = host;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo:" + reqId + ",status:" + statusCode + ", host:" + host + ", error:" + error + "}";
    }
}
