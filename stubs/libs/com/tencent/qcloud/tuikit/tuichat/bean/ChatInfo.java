// Stand-in for Tencent TUIKit chat UI (com.tencent.qcloud, not served by Maven Central): a plain stand-in with only the members this app calls; no chat service is reached.
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    private String chatName;
    private String id;
    private boolean topChat;
    private String faceUrl;
    private int type;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
