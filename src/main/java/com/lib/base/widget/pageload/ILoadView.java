package com.lib.base.widget.pageload;

/**
 * A page-load state view (implemented by BaseLoadViewImp).
 */
public interface ILoadView {
}
