/*
 * Places a ControlSurfaceView in a caller's container and forwards its touch and key input over a
 * CmdClinetTouchModel connection. Connection results, unhandled keys and activity are reported to
 * a TouchCallback. start() must run first: it builds and attaches the view, registers for layout
 * changes and creates the model. connect(), sendData() and setHeartbeat() do nothing before
 * start() and after release(), because the model is null then. The callback, parent and context
 * are held weakly, so once the caller drops them, events stop without any error.
 */
package touch.control;

import android.content.Context;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.base.cmd.connect.client.CmdClinetTouchCallBack;
import com.base.cmd.connect.client.CmdClinetTouchModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdTochpointInfo;
import com.base.touch.view.ControlSurfaceView;

import touch.control.event.KeyEventListener;
import touch.control.event.TouchListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class TouchController implements View.OnLayoutChangeListener, SurfaceHolder.Callback {

    private ControlSurfaceView surfaceView;
    /**
     * Weak references keep the controller from holding the host alive, so every use first checks
     * get() for null.
     */
    private WeakReference<TouchCallback> callBackRef;
    private WeakReference<ViewGroup> parentRef;
    private WeakReference<Context> contextRef;
    private CmdClinetTouchModel touchModel;
    /**
     * connectError becomes touchState(0, msg) and connectSuccess becomes touchState(1, "").
     * connectClose reports nothing to the callback.
     */
    private CmdClinetTouchCallBack connectCallBack = new CmdClinetTouchCallBack() {

        @Override
        public void connectError(String msg) {
            if (callBackRef != null && callBackRef.get() != null) {
                callBackRef.get().touchState(0, msg);
            }
        }

        @Override
        public void connectSuccess() {
            if (callBackRef != null && callBackRef.get() != null) {
                callBackRef.get().touchState(1, "");
            }
        }

        @Override
        public void connectClose() {

        }
    };
    /**
     * Activity is reported before sending, so the callback still hears of touches after release()
     * has cleared the model.
     */
    private TouchListener touchListener = new TouchListener() {
        @Override
        public void onTouchPoints(int action, int pointerIndex, List<CmdTochpointInfo> points) {
            if (callBackRef != null && callBackRef.get() != null) {
                callBackRef.get().touchOrKeyDown();
            }
            if (touchModel != null) {
                touchModel.send(CmdWrapModel.createCmdWrapReqInfoForTouch(action, pointerIndex, points));
            }
        }
    };
    /**
     * false by default, so home, back and app-switch go to the callback until
     * setTouchEnabled(true) is called.
     */
    private boolean touchEnabled;
    /**
     * Keys from the surface take the same route as dispatchKey calls made from outside.
     */
    private KeyEventListener keyListener = new KeyEventListener() {
        @Override
        public void onKeyEvent(int keyCode) {
            dispatchKey(keyCode);
        }
    };

    private void initView(Context context, ViewGroup parent) {
        // Cached bounds are reset so that the first layout pass with real bounds differs from them
        // and triggers a refresh.
        top = left = right = bottom = oldLeft = oldTop = oldRight = oldBottom = 0;
        parentRef = new WeakReference<>(parent);
        contextRef = new WeakReference<>(context);
        surfaceView = new ControlSurfaceView(contextRef.get());
        surfaceView.setOnTouchEventListener(touchListener);
        surfaceView.setOnKeyEventListener(keyListener);
        surfaceView.setTag(ControlSurfaceView.class.getSimpleName());
        surfaceView.setTouchable(true);
        if (parentRef.get() != null) {
            // The parent is cleared first, which leaves the surface as its only child and removes
            // whatever the caller had placed in it.
            parentRef.get().removeAllViews();
            parentRef.get().addView(surfaceView);
            // The listener is registered on the parent, not the surface. release() removes it
            // again.
            parentRef.get().addOnLayoutChangeListener(this);
        }
    }

    public void start(Context context, ViewGroup parent, TouchCallback callBack) {
        // The view is built before the callback and model exist. viewLoadSuccess fires only after
        // both are set up.
        initView(context, parent);
        callBackRef = new WeakReference<>(callBack);
        touchModel = new CmdClinetTouchModel();
        touchModel.init();
        touchModel.setCallBack(connectCallBack);
        if (callBackRef != null && callBackRef.get() != null) {
            callBackRef.get().viewLoadSuccess(surfaceView);
        }
    }

    /**
     * Returns false before start() and after release(), since the model is null then.
     */
    public boolean isConnected() {
        return touchModel != null && touchModel.isSuccess();
    }

    /**
     * The model is destroyed and dropped and the listener is removed. The surface reference is
     * cleared but no call removes the view from the parent.
     */
    public void release() {
        if (touchModel != null) {
            touchModel.onDestory();
            touchModel = null;
        }
        if (surfaceView != null) {
            surfaceView = null;
        }
        if (parentRef != null && parentRef.get() != null) {
            parentRef.get().removeOnLayoutChangeListener(this);
        }
    }

    /**
     * If the callback is gone, nothing happens at all. Otherwise a back press with touchEnabled
     * true goes out as a key command with an empty string, and with touchEnabled false it goes to
     * callback.onKeyEvent.
     */
    public void dispatchKey(int keyCode) {
        if (callBackRef != null && callBackRef.get() != null) {
            callBackRef.get().touchOrKeyDown();
            if (isSpecialKey(keyCode) && touchEnabled) {
                //特殊按键，走CMD数据
                if (touchModel != null) {
                    // With no model, a special key is dropped and is not passed back to the
                    // callback either.
                    touchModel.send(CmdWrapModel.createCmdWrapReqInfoForKeyCodeNum(keyCode, ""));
                }
            } else {
                callBackRef.get().onKeyEvent(keyCode);
            }
        }
    }

    public void sendData(String data) {
        if (touchModel != null) {
            touchModel.send(data);
        }
    }

    public void setHeartbeat(int second) {
        if (touchModel != null) {
            // The number of seconds goes to the model unchanged.
            touchModel.setServerHeart(second);
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void connect(String ip, int port) {
        if (touchModel != null) {
            touchModel.connect(ip, port);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }

    /**
     * The last bounds seen, compared field by field in onLayoutChange.
     */
    private int left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom;

    @Override
    public void onLayoutChange(View view, int l, int t, int r, int b,
                               int oldl, int oldt, int oldr, int oldb) {
        // A refresh happens only when one of the eight values differs, so repeated identical
        // layout passes are skipped.
        if (left != l || top != t || right != r || bottom != b || oldLeft != oldl ||
                oldTop != oldt || oldRight != oldr || oldBottom != oldb) {
            left = l;
            top = t;
            right = r;
            bottom = b;
            oldLeft = oldl;
            oldTop = oldt;
            oldRight = oldr;
            oldBottom = oldb;
            if (surfaceView != null) {
                surfaceView.refresh();
            }
        }

    }

    /**
     * Only app-switch, home and back count as special.
     */
    private boolean isSpecialKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_APP_SWITCH || keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
