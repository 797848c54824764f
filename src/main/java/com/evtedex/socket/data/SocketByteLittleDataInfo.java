/*
 * Frames a byte array for sending as a 4-byte little-endian length followed by the bytes.
 */
package com.evtedex.socket.data;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SocketByteLittleDataInfo implements ISendable {
    //维护一个byte数组，用来在parse()中传输byte数据
    private byte[] content = null;

    //构造函数，在创建DataInfo对象时将要发送的数据byte[]类型的数据传入
    public SocketByteLittleDataInfo( byte[] content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        // Example: content {0x01,0x02,0x03} gives 03 00 00 00 01 02 03. Null content makes parse()
        // throw NullPointerException.
        ByteBuffer bb = ByteBuffer.allocate(content.length + 4);
        //采用小端模式
        bb.order(ByteOrder.LITTLE_ENDIAN);

        bb.putInt(content.length);
        bb.put(content);
        return bb.array();
    }
}
