package com.lib.base.mvp;

/**
 * Thrown when a page's presenter or MVP view is missing.
 */
public class MVPException extends RuntimeException {

    public MVPException(String message) {
        super(message);
    }
}
