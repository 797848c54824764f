// Stand-in for Tencent TUIKit chat UI (com.tencent.qcloud, not served by Maven Central): a plain stand-in with only the members this app calls; no chat service is reached.
package com.tencent.qcloud.tuikit.tuichat.presenter;

public class C2CChatPresenter {
    public void initListener() {
    }
}
