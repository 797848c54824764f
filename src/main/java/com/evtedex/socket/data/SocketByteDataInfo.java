/*
 * Frames a byte array for sending as a 4-byte big-endian length followed by the bytes.
 */
package com.evtedex.socket.data;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SocketByteDataInfo implements ISendable {
    //维护一个byte数组，用来在parse()中传输byte数据
    private byte[] content = null;

    //构造函数，在创建DataInfo对象时将要发送的数据byte[]类型的数据传入
    public SocketByteDataInfo( byte[] content) {
        this.content = content;
    }

    //parse方法，该方法会在数据发送时被调用，在该方法中,填写发送的数据格式
    @Override
    public byte[] parse() {
        // Example: content {0x01,0x02,0x03} gives 7 bytes, 00 00 00 03 01 02 03. The array is kept
        // by reference, so changes made before parse() are sent.
        ByteBuffer bb = ByteBuffer.allocate(content.length + 4);
        //默认采用大端模式
        bb.order(ByteOrder.BIG_ENDIAN);

        bb.putInt(content.length);
        bb.put(content);
        return bb.array();
    }
}
