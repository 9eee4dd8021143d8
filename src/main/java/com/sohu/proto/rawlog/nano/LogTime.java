/*
 * Holds two int32 values as a nano message: submit in field 1 and create in field 2. Zero counts
 * as absent, so writeTo and computeSerializedSize skip zeros. mergeFrom reads tags 8 and 16 until
 * the input ends and leaves a field untouched when its tag does not appear.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LogTime extends MessageNano {
    /**
     * Shared zero-length array, published through the volatile field by the double-checked lock in
     * emptyArray().
     */
    private static volatile LogTime[] _emptyArray;
    public int create;
    public int submit;

    public static LogTime[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LogTime[0];
                }
            }
        }
        return _emptyArray;
    }

    public LogTime() {
        this.clear();
    }

    /**
     * Zeroes both values and sets cachedSize to -1, so a size computed before the reset is not
     * reused.
     */
    public LogTime clear() {
        this.submit = 0;
        this.create = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override  // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if(this.submit != 0) {
            output.writeInt32(1, this.submit);
        }

        if(this.create != 0) {
            output.writeInt32(2, this.create);
        }

        super.writeTo(output);
    }

    @Override  // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.submit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.submit);
        }

        // Field 2 uses the same zero test as in writeTo, folded into the return. Keep the two
        // methods in step when fields change.
        return this.create != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(2, this.create) : size;
    }

    @Override  // com.google.protobuf.nano.MessageNano
    public LogTime mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    this.submit = input.readInt32();
                    break;
                }
                // Tag 16 is field 2 as a varint. A repeated occurrence overwrites the earlier
                // value.
                case 16: {
                    this.create = input.readInt32();
                    break;
                }
                // Unknown tags are skipped through the library. A false result ends parsing with
                // whatever values were read.
                default: {
                    if(WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
                }
            }
        }
    }

    public static LogTime parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LogTime(), data);
    }

    public static LogTime parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LogTime().mergeFrom(input);
    }
}
