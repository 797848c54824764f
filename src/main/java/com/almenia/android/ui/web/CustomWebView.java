/*
 * A bridge WebView that passes over-scroll and touch events to a WebViewScrollHelp when its parent
 * is a WebSwipeRefreshLayout. It forwards lifecycle, back and key calls to the presenter that
 * created it. The static build methods make a presenter for the parent and return the view it
 * creates. The forwarding methods need setPresenter to have run first, since presenter is
 * otherwise null.
 */
package com.almenia.android.ui.web;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lib.base.widget.list.swiperefreshlayout.WebSwipeRefreshLayout;

public class CustomWebView extends BridgeWebView{
    private WebViewScrollHelp scrollHelp;
    private CustomWebPresenter presenter;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // super runs first, so the helper sees the scroll state after the view has applied it.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollHelp != null) {
            scrollHelp.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (scrollHelp != null) {
            // The helper is told before super runs, but the return value always comes from super.
            scrollHelp.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollHelp != null) {
            // The helper only observes the event; it is always handled by super as well.
            scrollHelp.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The scroll helper is created only for a WebSwipeRefreshLayout parent; for any other parent
     * the scroll and touch overrides just call super.
     */
    public void setPresenter(ViewGroup viewGroup, CustomWebPresenter presenter) {
        this.presenter = presenter;
        if (viewGroup instanceof WebSwipeRefreshLayout) {
            scrollHelp = new WebViewScrollHelp((WebSwipeRefreshLayout) viewGroup, this);
        }
    }

    public CustomWebPresenter getPresenter(){
        return presenter;
    }

    public static CustomWebView build(Activity activity, ViewGroup parent, String Url, WebHandlerContact handlerContact){

        return new CustomWebPresenter(parent).build(activity,Url,handlerContact);
    }

    public static CustomWebView build(Fragment fragment, ViewGroup parent, int errorRes, String Url, WebHandlerContact handlerContact){

        return new CustomWebPresenter(parent).build(fragment,errorRes,Url,handlerContact);

    }

    /**
     * A text zoom of 100 renders text at 100% whatever the system font scale, and a minimum font
     * size of 1 removes the usual lower limit.
     */
    public void setDefaultFontType(){
        getSettings().setTextZoom(100);
        getSettings().setMinimumFontSize(1);
    }

    public void onPauseP() {
        presenter.onPause();
    }

    public void onResumeP() {
        presenter.onResume();
    }

    public void onDestroy() {
        presenter.onDestroy();
    }

    public void popBack() {
         presenter.popBack();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return presenter.handleKeyEvent(keyCode,event);
    }
}
