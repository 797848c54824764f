/*
 * Hands key, touch, size, rotation and enable requests from a GLSurfaceView to a TouchHelper,
 * which the constructor creates and starts and which onDetachedFromWindow stops. Every delegating
 * method assumes that helper already exists.
 */
package com.base.touch.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import touch.control.event.KeyEventListener;
import touch.control.event.TouchHelper;
import touch.control.event.TouchListener;
import touch.control.event.TouchSurface;

/**
 * 负责处理遥控器各种操作
 */
public class ControlSurfaceView extends GLSurfaceView implements TouchSurface {
    private TouchHelper controller;

    /**
     * Chains to the two-argument constructor, which already calls initController, so the helper is
     * built once and its start runs twice.
     */
    public ControlSurfaceView(Context context) {
        this(context, null);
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
     * The null check keeps one helper across calls, but start runs on every call.
     */
    public void initController() {
        if (controller == null) {
            controller = new TouchHelper(this);
        }
        controller.start();
    }


    public ControlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController();
    }

    /**
     * Adds nothing to attaching, so a helper stopped on detach starts again only through
     * initController.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (controller != null) {
            controller.stop();
        }
    }

    /**
     * The key code goes to the helper first, and the framework's own key handling still decides
     * the return value.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        controller.dispatchKey(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning true claims every gesture, so the view keeps getting the later moves and the lift
     * of each touch.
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
