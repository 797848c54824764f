package com.evtedex.socket.data;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Frame of a text message: 4-byte big-endian length, then the UTF-8 bytes of the text. */
public class SocketHeartDataInfo implements IPulseSendable {
    private String content;

    public SocketHeartDataInfo(String content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        byte[] body = content.getBytes(StandardCharsets.UTF_8);
        ByteBuffer bb = ByteBuffer.allocate(body.length + 4);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(body.length);
        bb.put(body);
        return bb.array();
    }
}
