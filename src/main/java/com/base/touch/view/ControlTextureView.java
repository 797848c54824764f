/*
 * Gives a TextureView the same touch-surface role as the GL view, handing keys, touches, size,
 * rotation and enable requests to a TouchHelper. The constructors all lead to initController,
 * which creates the helper at once, so the delegating methods never find it null. It then posts
 * start to the view's message queue, so start runs later and not inside the constructor. Detaching
 * from the window stops the helper.
 */
package com.base.touch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;

import touch.control.event.KeyEventListener;
import touch.control.event.TouchHelper;
import touch.control.event.TouchListener;
import touch.control.event.TouchSurface;

public class ControlTextureView extends TextureView implements TouchSurface {

    /**
     * Set in initController; every delegating method dereferences it without a check.
     */
    private TouchHelper controller;

    /**
     * Chains to the three-argument constructor, which calls initController.
     */
    public ControlTextureView(Context context) {
        this(context, null, 0);
    }

    public ControlTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initController runs exactly once per construction.
     */
    public ControlTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //必须初始化，否则直接调用即执行，导致异常崩溃
        initController();
    }

    @Override
    public void refresh() {
        controller.updateSize();
    }

    @Override
    public void setTouchable(boolean isOn) {
        controller.setEnabled(isOn);
    }

    /**
     * Each call builds a new helper with no null check, and the posted runnable reads the field
     * when it runs, so it starts the helper current at that time.
     */
    public void initController() {
        controller = new TouchHelper(this);
        post(new Runnable() {
            @Override
            public void run() {
                getController(ControlTextureView.this).start();
            }
        });
    }

    /**
     * Static accessor the posted runnable uses to read the field at run time.
     */
    public static TouchHelper getController(ControlTextureView view) {
        return view.controller;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (controller != null) {
            controller.stop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        controller.dispatchKey(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning true claims every gesture, so the helper receives the whole event stream.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        controller.onTouch(event);
        return true;
    }

    @Override
    public void setOnKeyEventListener(KeyEventListener listener) {
        controller.setKeyListener(listener);
    }

    @Override
    public void setOnTouchEventListener(TouchListener listener) {
        controller.setTouchListener(listener);
    }

    @Override
    public void setScreenRotate(int rotate) {
        controller.setScreenRotate(rotate);
    }
}
