package com.evtedex.socket.data;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Frame of a text message: 4-byte little-endian length, then the UTF-8 bytes of the text. */
public class SocketLittleDataInfo implements ISendable {
    private String content;

    public SocketLittleDataInfo(String content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        byte[] body = content.getBytes(StandardCharsets.UTF_8);
        ByteBuffer bb = ByteBuffer.allocate(body.length + 4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(body.length);
        bb.put(body);
        return bb.array();
    }
}
