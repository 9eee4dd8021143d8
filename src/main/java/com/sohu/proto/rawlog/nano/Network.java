/*
 * Describes a network connection as a nano message: an int32 signal level in field 1 and eight
 * strings in fields 2 to 9. Zero and the empty string are the defaults set by clear() and are
 * never written, so writeTo and computeSerializedSize must test identical conditions. mergeFrom
 * reads tags until the input ends, stores each string as read and stores signal only when the
 * value is 0 to 5.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Network extends MessageNano {
    private static volatile Network[] _emptyArray;
    public String bssid;
    public String carrier;
    public String cellid;
    public String ip;
    public String lac;
    public String mcc;
    public String mnc;
    /**
     * Field 1; mergeFrom stores only the values 0 to 5, while writeTo sends any non-zero value.
     */
    public int signal;
    public String ssid;

    /**
     * Returns one shared zero-length array, created once under the library's lazy-init lock; the
     * inner null check keeps racing threads from creating two.
     */
    public static Network[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Network[0];
                }
            }
        }
        return _emptyArray;
    }

    public Network() {
        this.clear();
    }

    /**
     * Strings are reset to "" rather than null because writeTo and computeSerializedSize call
     * equals on each of them. cachedSize -1 forces the size to be recomputed.
     */
    public Network clear() {
        this.signal = 0;
        this.carrier = "";
        this.ip = "";
        this.ssid = "";
        this.bssid = "";
        this.mcc = "";
        this.mnc = "";
        this.lac = "";
        this.cellid = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields go out in field-number order, and a string is written only when non-empty. As a
     * result, an empty carrier and one never set read back the same, both as "".
     */
    @Override  // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if(this.signal != 0) {
            output.writeInt32(1, this.signal);
        }

        if(!this.carrier.equals("")) {
            output.writeString(2, this.carrier);
        }

        if(!this.ip.equals("")) {
            output.writeString(3, this.ip);
        }

        if(!this.ssid.equals("")) {
            output.writeString(4, this.ssid);
        }

        if(!this.bssid.equals("")) {
            output.writeString(5, this.bssid);
        }

        if(!this.mcc.equals("")) {
            output.writeString(6, this.mcc);
        }

        if(!this.mnc.equals("")) {
            output.writeString(7, this.mnc);
        }

        if(!this.lac.equals("")) {
            output.writeString(8, this.lac);
        }

        if(!this.cellid.equals("")) {
            output.writeString(9, this.cellid);
        }

        super.writeTo(output);
    }

    /**
     * Mirrors writeTo field by field; the length prefix of an enclosing message relies on this
     * total matching the bytes actually written.
     */
    @Override  // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.signal != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.signal);
        }

        if(!this.carrier.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.carrier);
        }

        if(!this.ip.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.ip);
        }

        if(!this.ssid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.ssid);
        }

        if(!this.bssid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.bssid);
        }

        if(!this.mcc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.mcc);
        }

        if(!this.mnc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.mnc);
        }

        if(!this.lac.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.lac);
        }

        // Field 9 uses the same empty-string test as writeTo, folded into the return.
        return this.cellid.equals("") ? size : size + CodedOutputByteBufferNano.computeStringSize(9, this.cellid);
    }

    @Override  // com.google.protobuf.nano.MessageNano
    public Network mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0: {
                    return this;
                }
                // Tag 8 is field 1 as a varint. The value is read even when rejected, so the
                // stream stays aligned and signal keeps its previous value.
                case 8: {
                    int value = input.readInt32();
                    switch(value) {
                        case 0: 
                        case 1: 
                        case 2: 
                        case 3: 
                        case 4: 
                        case 5: {
                            this.signal = value;
                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                // Tags 18 through 74 step by 8, one for each string field 2 to 9, all with wire
                // type 2. A later occurrence of the same field overwrites the earlier string.
                case 18: {
                    this.carrier = input.readString();
                    break;
                }
                case 26: {
                    this.ip = input.readString();
                    break;
                }
                case 34: {
                    this.ssid = input.readString();
                    break;
                }
                case 42: {
                    this.bssid = input.readString();
                    break;
                }
                case 50: {
                    this.mcc = input.readString();
                    break;
                }
                case 58: {
                    this.mnc = input.readString();
                    break;
                }
                case 66: {
                    this.lac = input.readString();
                    break;
                }
                case 74: {
                    this.cellid = input.readString();
                    break;
                }
                // Unknown tags are skipped through the library. If it returns false, parsing ends
                // and the message keeps what was read.
                default: {
                    if(WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh Network, starting from the clear() defaults.
     */
    public static Network parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Network(), data);
    }

    /**
     * Reads from an open stream into a fresh Network until the input ends.
     */
    public static Network parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Network().mergeFrom(input);
    }
}
