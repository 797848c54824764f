/*
 * Receives stream events: first frame, frame rate, failures, disconnects, logs and restart
 * requests.
 */
package com.evtedex.media;

public interface MediaManagerCallBack {
    void connectSuccess();

    void fps(int fps);

    void finsh(String msg);
    void cutLine(String msg);

    void outLine(String msg);

    void log(String jsonMsg);

    void restart();
}
