// Stand-in for the OkSocket library (not served by Maven Central): only the members this app calls.
package com.xuhao.didi.core.pojo;

/** One frame read from the socket: the length header and the body it announced. */
public class OriginalData {
    private byte[] mHeadBytes;
    private byte[] mBodyBytes;

    public byte[] getHeadBytes() {
        return mHeadBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        mHeadBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return mBodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        mBodyBytes = bodyBytes;
    }
}
