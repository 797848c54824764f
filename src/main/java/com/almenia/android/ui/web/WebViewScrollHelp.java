/*
 * Coordinates a WebSwipeRefreshLayout with the WebView inside it, so pull-to-refresh turns on only
 * when the page is at its top and the finger pulls down. The host view must forward overScrollBy,
 * onOverScrolled and touch events here. overScrollBy records the pull direction, onOverScrolled
 * records reaching the top, and onTouchEvent enables the layout and re-dispatches a synthetic down
 * once both hold. A refresh reloads the page.
 */
package com.almenia.android.ui.web;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.lib.base.widget.list.swiperefreshlayout.WebSwipeRefreshLayout;

public class WebViewScrollHelp {

    private WebView mBridgeWebView;
    private WebSwipeRefreshLayout mSrfly;

    private boolean overScrolledY=false;
    private float startY=0;
    private boolean refreshEnable = false;
    private boolean isPullDown = false;


    public WebViewScrollHelp(WebSwipeRefreshLayout srfly, WebView bridgeWebView){
        this.mBridgeWebView = bridgeWebView;
        mSrfly = srfly;
        mSrfly.setOnRefreshListener(() -> mBridgeWebView.reload());
    }

    //解决滑动冲突，swiperefrehslayout 和swebview脱沟调用
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY){
        // clampedY is set at either the top or the bottom limit. Only the top limit (scrollY 0)
        // counts.
        if(clampedY && scrollY == 0){
            overScrolledY = true;
        }
    }


    //下拉到顶部时，把按下事件重新分发给网页和刷新布局
    public void onTouchEvent(MotionEvent ev){
        int action = ev.getActionMasked();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the ACTION_DOWN position and is positive when the
                // finger moves down.
                float offsetY = ev.getY() - startY;
                //往上滚动
                if (offsetY < 0) {
                    overScrolledY = false;
                    refreshEnable = false;
                }
                // Once enabled, refreshEnable stays true until the finger moves above its start,
                // so the synthetic DOWN is sent once per gesture at the current position, letting
                // the layout track the pull from here.
                if(overScrolledY  && !refreshEnable && isPullDown){
                    refreshEnable = true;
                    MotionEvent event = MotionEvent.obtain(ev);
                    event.setAction(MotionEvent.ACTION_DOWN);
                    mBridgeWebView.dispatchTouchEvent(event);
                    mSrfly.dispatchTouchEvent(event);
                    event.recycle();
                }
                mSrfly.setEnabled(refreshEnable);
                break;
        }
    }

    public void overScrollBy(int deltaX, int deltaY,
                             int scrollX, int scrollY,
                             int scrollRangeX, int scrollRangeY,
                             int maxOverScrollX, int maxOverScrollY,
                             boolean isTouchEvent){
        // A negative deltaY means scrolling toward the top, that is, pulling the content down.
        isPullDown = deltaY < 0 ? true : false;
    }
}
