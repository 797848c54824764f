package com.evtedex.commcon.router;

/**
 * A named service registered with RouterManager.
 */
public interface IProvider {
    Object invoke(Object... args);

    String name();
}
