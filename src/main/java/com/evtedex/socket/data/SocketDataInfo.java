package com.evtedex.socket.data;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.charset.StandardCharsets;

/** Frame of a text message: the UTF-8 bytes of the text, framed as SocketByteDataInfo frames them. */
public class SocketDataInfo implements ISendable {
    private String content;

    public SocketDataInfo(String content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        return new SocketByteDataInfo(content.getBytes(StandardCharsets.UTF_8)).parse();
    }
}
