package com.evtedex.commcon.widget.base;

import com.lib.base.mvp.page.BaseActivity;

/**
 * The app's page base for pages without a presenter.
 */
public abstract class LocalActivity extends BaseActivity {
}
