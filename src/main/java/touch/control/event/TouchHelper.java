/*
 * Converts MotionEvents from a view into touch points scaled to the view size and passes them,
 * with key codes, to weakly held listeners. It also sizes the view to its parent and rotates it
 * for portrait. start() must be called after the view has a parent, because updateSize reads the
 * parent's size. Nothing is dispatched until setEnabled(true), and setScreenRotate has effect only
 * after start().
 */
package touch.control.event;

import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.base.cmd.data.req.CmdTochpointInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TouchHelper {

    private int actionState = 1;
    private View view;
    private int width;
    private int height;
    private WeakReference<TouchListener> touchListenerRef;
    private WeakReference<KeyEventListener> keyListenerRef;
    private boolean enabled = false;
    /**
     * Stays 0 until updateSize runs.
     */
    private int orientation;//1=竖屏，2=横屏
    private boolean started;
    private ViewGroup.LayoutParams layoutParams;
    private boolean pending;
    private long lastTime;

    public TouchHelper(View mView) {
        view = mView;
    }

    private void dispatchTouch(MotionEvent event) {
        int action = event.getActionMasked();
        int orgAction = event.getAction();
        // A cancel is reported as an up, so the listener treats the pointer as lifted.
        if (action == MotionEvent.ACTION_CANCEL) action = MotionEvent.ACTION_UP;
        List<CmdTochpointInfo> touchPointList = new ArrayList<>();
        for (int i = 0; i < event.getPointerCount(); i++) {
            int pointId = event.getPointerId(i);
            // For a secondary pointer going down or up, only the pointer at the action index is
            // listed. Other actions list every pointer.
            if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN) {
                //多点触摸的抬起|按下，只更新新的触点
                if (i != event.getActionIndex()) {
                    continue;
                }
            }
            float rawX = event.getX(i);
            float rawY = event.getY(i);
            // Scales to the view size. For example, x 540 on a width of 1080 gives 0.5.
            float xP = rawX / width;
            float yP = rawY / height;
            if (orientation == 1) {//竖屏要翻转一下坐标
                // Portrait swaps the axes and flips one of them. Raw (0.25, 0.6) is sent as (0.6,
                // 0.75).
                touchPointList.add(new CmdTochpointInfo(pointId, yP, 1 - xP));
            } else {
                touchPointList.add(new CmdTochpointInfo(pointId, xP, yP));
            }
        }
        if (touchListenerRef != null && touchListenerRef.get() != null) {
            // The index passed is the position within the MotionEvent, not within the list. For a
            // secondary pointer going down or up, the list holds a single point.
            touchListenerRef.get().onTouchPoints(action, event.getActionIndex(), touchPointList);
        }
    }

    private void updateLayout() {
        // Landscape resets position and rotation. Portrait turns the view 90 degrees and shifts it
        // by half the size difference, so with 1080 by 1920 it moves to x 420 and y -420.
        if (orientation == 2) {
            view.setX(0);
            view.setY(0);
            view.setRotation(0);
        } else {
            view.setX((height - width) / 2f);
            view.setY((width - height) / 2f);
            view.setRotation(90f);
        }
    }

    /**
     * started is set only after measuring, which lets setScreenRotate act from now on.
     */
    public void start() {
        view.setFocusable(true);
        view.setKeepScreenOn(true);
        updateSize();
        started = true;
    }

    public boolean isLandscape() {
        return orientation == 2;
    }

    public void dispatchKey(int code) {
        if (!enabled) {
            return;
        }
        // Back presses are dropped when the device brand matches this string, ignoring case.
        if ("HUAWEI".equalsIgnoreCase(Build.BRAND)
                && code == KeyEvent.KEYCODE_BACK) {
            // 华为设备忽略返回键
            return;
        }
        if (keyListenerRef != null && keyListenerRef.get() != null) {
            keyListenerRef.get().onKeyEvent(code);
        }
    }

    public void updateSize() {
        // A view without a parent keeps its previous width, height and orientation.
        if (view.getParent() == null) {
            return;
        }
        int w = ((ViewGroup) view.getParent()).getWidth();
        int h = ((ViewGroup) view.getParent()).getHeight();
        // Both branches store the same size, and only the orientation differs. A square parent
        // counts as landscape.
        if (w < h) {
            //竖屏
            width = w;
            height = h;
            orientation = 1;
        } else {
            width = w;
            height = h;
            orientation = 2;
        }
        // The view's existing layout params are resized in place and then applied again.
        layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public void onTouch(MotionEvent event) {
        // While disabled, every touch is ignored, and so are action types not listed below, such
        // as hover.
        if (!enabled) return;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                actionState = 1;
                dispatchTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                actionState += 1;
                lastTime = System.currentTimeMillis();
                actionState = 0;
                dispatchTouch(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                actionState = 1;
                dispatchTouch(event);
                break;
        }

    }

    public void setKeyListener(KeyEventListener listener) {
        keyListenerRef = new WeakReference<>(listener);
    }

    public void setTouchListener(TouchListener listener) {
        touchListenerRef = new WeakReference<>(listener);
    }

    public void setScreenRotate(int rotate) {
        // Ignored before start() or when the value is unchanged. Any value other than 2 is laid
        // out as portrait.
        if (started && rotate != orientation) {
            orientation = rotate;
            updateLayout();
        }
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public void stop() {
    }
}
