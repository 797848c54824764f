package com.evtedex.socket.data;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.charset.StandardCharsets;

/** Frame of a text message: the UTF-8 bytes of the text, framed as SocketByteDataInfo frames them. */
public class SocketHeartDataInfo implements IPulseSendable {
    private String content;

    public SocketHeartDataInfo(String content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        return new SocketByteDataInfo(content.getBytes(StandardCharsets.UTF_8)).parse();
    }
}
