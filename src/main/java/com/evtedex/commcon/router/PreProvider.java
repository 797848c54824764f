package com.evtedex.commcon.router;

/**
 * Page urls from the app's start-up config; registered under "PreProvider".
 */
public abstract class PreProvider {
    public abstract String getOpenPageUrl(int type);
}
