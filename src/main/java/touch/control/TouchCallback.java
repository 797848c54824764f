/*
 * Callbacks that the touch controller uses to report connection state, unhandled keys, the ready
 * surface, and each touch or key input.
 */
package touch.control;

import android.opengl.GLSurfaceView;

public interface TouchCallback {

    /**
     * @param status 0:链接失败
     *               1:链接成功
     */
    void touchState(int status, String message);

    void onKeyEvent(int keyCode);

    void viewLoadSuccess(GLSurfaceView surface);

    /**
     * 触摸点/点击键盘事件时回调
     */
    void touchOrKeyDown();
}
