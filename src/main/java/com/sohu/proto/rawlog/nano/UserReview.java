/*
 * Wraps a single int field, reviewAttitude, as a protobuf nano message. writeTo and
 * computeSerializedSize emit it as field 1 (int32) only when it is nonzero. mergeFrom reads it
 * back from tag 8 and keeps only the values 0 to 3. The constructor calls clear so a new message
 * starts from the defaults, and both parseFrom overloads feed a fresh instance through mergeFrom.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserReview extends MessageNano {
    /**
     * One zero-length array is shared by all callers. It is created lazily by double-checked
     * locking on the library's init lock, and volatile makes the published reference visible to
     * other threads.
     */
    private static volatile UserReview[] _emptyArray;
    public int reviewAttitude;

    public static UserReview[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserReview[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserReview() {
        clear();
    }

    public UserReview clear() {
        reviewAttitude = 0;
        // A cachedSize of -1 means the serialized size has not been computed, so it is worked out
        // again after the field changes.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is not written, so a zero value and an absent field read back
        // the same.
        if (reviewAttitude != 0) {
            output.writeInt32(1, reviewAttitude);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (reviewAttitude != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, reviewAttitude);
        }
        return size;
    }

    @Override
    public UserReview mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field number 1 shifted left by 3, with wire type 0 (varint): 1 << 3 | 0
                // = 8. A value outside 0 to 3 is read and dropped, and the current field value
                // stays.
                case 8: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            reviewAttitude = value;
                            break;
                    }
                    break;
                }
                default: {
                    // Unknown fields are skipped. A false result (an end-group tag) ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static UserReview parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserReview(), data);
    }

    public static UserReview parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserReview().mergeFrom(input);
    }
}
