/*
 * Turns nano protobuf messages into byte arrays, either bare or prefixed with their length as a
 * varint. The prefix lets several messages be concatenated into one stream and split apart again.
 * Delimited output goes through toDelimitedBytes, which uses computeVarintSize to size its buffer
 * exactly.
 */
package com.sohu.quicknews.reportModel.log;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProtoSerializer {

    /**
     * Caps a requested size at 4096, so 10000 gives 4096 and 512 gives 512.
     */
    static int clampBufferSize(int preferredBufferSize) {
        int bufferCap = 4096;

        if (preferredBufferSize > bufferCap) {
            return bufferCap;
        } else {
            return preferredBufferSize;
        }
    }

    /**
     * 序列化输出的时候每个逻辑单元开始要使用delimiter
     */
    public static void writeDelimitedTo(com.google.protobuf.nano.MessageNano report, ByteArrayOutputStream baos) {
        try {
            // An IOException is printed and swallowed, so the stream just lacks that message.
            baos.write(toDelimitedBytes(report));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] toDelimitedBytes(com.google.protobuf.nano.MessageNano report) throws IOException {
        int size = report.getSerializedSize();
        //计算包含delimiter之后的total length
        int totalSize = size + computeVarintSize(size);
        byte[] totalSizeBytes = new byte[totalSize];
        CodedOutputByteBufferNano outputStream = CodedOutputByteBufferNano.newInstance(totalSizeBytes);

        // The prefix holds only the body length, so a 300-byte message gets a 2-byte prefix in a
        // 302-byte array, and the two writes exactly fill it.
        outputStream.writeRawVarint32(size);
        report.writeTo(outputStream);
        return totalSizeBytes;
    }

    public static int computeVarintSize(final int value) {
        // Each check asks whether every bit above 7, 14, 21 or 28 is zero. For 300, a bit above 7
        // is set (256) but none above 14 is, so the result is 2. A negative int has its top bit
        // set and takes 5.
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    /**
     * 将proto transform成bytes
     */
    public static byte[] toBytes(com.google.protobuf.nano.MessageNano report) throws IOException {
        int size = report.getSerializedSize();
        byte[] bytes = new byte[size];
        CodedOutputByteBufferNano outputStream = CodedOutputByteBufferNano.newInstance(bytes);
        report.writeTo(outputStream);
        return bytes;
    }
}
