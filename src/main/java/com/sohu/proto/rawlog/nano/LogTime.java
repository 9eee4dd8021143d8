package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.b;
import com.google.protobuf.nano.c;
import com.google.protobuf.nano.e;

import java.io.IOException;

/**
 * Two varint fields whose default is zero. A zero value is never written.
 */
public final class LogTime extends c {
    private static volatile LogTime[] _emptyArray;
    public int create;
    public int submit;

    public static LogTime[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (b.c) {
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

    public LogTime clear() {
        this.submit = 0;
        this.create = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override  // com.google.protobuf.nano.c
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // submit is field 1 and create is field 2, even though create is declared first. The field
        // numbers, not the declaration order, decide the wire layout.
        if(this.submit != 0) {
            output.a(1, this.submit);
        }

        if(this.create != 0) {
            output.a(2, this.create);
        }

        super.writeTo(output);
    }

    @Override  // com.google.protobuf.nano.c
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.submit != 0) {
            size += CodedOutputByteBufferNano.b(1, this.submit);
        }

        // Mirrors writeTo: create adds to the size only when it is nonzero.
        return this.create != 0 ? size + CodedOutputByteBufferNano.b(2, this.create) : size;
    }

    @Override  // com.google.protobuf.nano.c
    public LogTime mergeFrom(a input) throws IOException {
        while(true) {
            int tag = input.a();
            // 8 and 16 are the tags of fields 1 and 2 as varints (1*8+0 and 2*8+0).
            switch(tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    this.submit = input.d();
                    break;
                }
                case 16: {
                    this.create = input.d();
                    break;
                }
                default: {
                    if(e.a(input, tag)) {
                        break;
                    }

                    return this;
                }
            }
        }
    }

    public static LogTime parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return c.mergeFrom(new LogTime(), data);
    }

    public static LogTime parseFrom(a input) throws IOException {
        return new LogTime().mergeFrom(input);
    }
}
