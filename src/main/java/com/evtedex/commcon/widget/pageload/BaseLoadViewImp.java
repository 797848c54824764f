/*
 * Base for loading-state views. It holds the context and content view. Its addView attaches a view
 * to a RelativeLayout, LinearLayout or FrameLayout parent and gives it layout params of that
 * parent's own type, so the view fills the parent and sits centred.
 */
package com.evtedex.commcon.widget.pageload;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lib.base.widget.pageload.ILoadView;

/**
 * Base for ILoadView implementations. It stores the context and content view passed to the constructor.
 */
public abstract class BaseLoadViewImp implements ILoadView
{
    public Context mContext;
    public View mContentView;

    public BaseLoadViewImp(Context context, View contentView)
    {
        mContext = context;
        mContentView = contentView;
    }

    /**
     * 将view加入父布局，铺满并居中
     */
    public void addView(View view, View parentView)
    {
        // A null parent leaves the view unattached and returns without error.
        if (parentView == null)
        {
            return;
        }
        else if (parentView instanceof RelativeLayout)
        {
            ((RelativeLayout) parentView).addView(view);
            // Params are built after addView because ViewGroup.addView gives a child without
            // params default ones, so getLayoutParams is non-null here and its values are copied
            // into the new params.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(view.getLayoutParams());
            // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this switches the
            // centring rule on.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(lp);
        }
        else if (parentView instanceof LinearLayout)
        {
            ((LinearLayout) parentView).addView(view);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(view.getLayoutParams());
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            llp.gravity = Gravity.CENTER;
            view.setLayoutParams(llp);
        }
        else if (parentView instanceof FrameLayout)
        {
            ((FrameLayout) parentView).addView(view);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(view.getLayoutParams());
            flp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            flp.gravity = Gravity.CENTER;
            view.setLayoutParams(flp);
        }
        else
        {
            // Any other parent type ends here with an exception, and nothing has been added to it.
            throw new IllegalArgumentException("ParentView must be a RelativeLayout or LinearLayout!!!");
        }
    }
}
