// Stand-in for the OkSocket library (not served by Maven Central): only the members this app calls.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
