package com.evtedex.socket.data;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.charset.StandardCharsets;

/** Frame of a text message: the UTF-8 bytes of the text, framed as SocketByteLittleDataInfo frames them. */
public class SocketLittleDataInfo implements ISendable {
    private String content;

    public SocketLittleDataInfo(String content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        return new SocketByteLittleDataInfo(content.getBytes(StandardCharsets.UTF_8)).parse();
    }
}
