package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.b;
import com.google.protobuf.nano.c;
import com.google.protobuf.nano.e;

import java.io.IOException;

/**
 * Eight string fields and one int field. An empty string and 0 are the defaults and are never
 * written.
 */
public final class Network extends c {
    private static volatile Network[] _emptyArray;
    public String bssid;
    public String carrier;
    public String cellid;
    public String ip;
    public String lac;
    public String mcc;
    public String mnc;
    public int signal;
    public String ssid;

    public static Network[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (b.c) {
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

    public Network clear() {
        // The strings are reset to "" rather than null. writeTo and computeSerializedSize call
        // equals on each one, so these fields must always hold a string.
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

    @Override  // com.google.protobuf.nano.c
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field order and skip conditions must stay in step with computeSerializedSize, field for
        // field.
        if(this.signal != 0) {
            output.a(1, this.signal);
        }

        if(!this.carrier.equals("")) {
            output.a(2, this.carrier);
        }

        if(!this.ip.equals("")) {
            output.a(3, this.ip);
        }

        if(!this.ssid.equals("")) {
            output.a(4, this.ssid);
        }

        if(!this.bssid.equals("")) {
            output.a(5, this.bssid);
        }

        if(!this.mcc.equals("")) {
            output.a(6, this.mcc);
        }

        if(!this.mnc.equals("")) {
            output.a(7, this.mnc);
        }

        if(!this.lac.equals("")) {
            output.a(8, this.lac);
        }

        if(!this.cellid.equals("")) {
            output.a(9, this.cellid);
        }

        super.writeTo(output);
    }

    @Override  // com.google.protobuf.nano.c
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.signal != 0) {
            size += CodedOutputByteBufferNano.b(1, this.signal);
        }

        if(!this.carrier.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.carrier);
        }

        if(!this.ip.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.ip);
        }

        if(!this.ssid.equals("")) {
            size += CodedOutputByteBufferNano.b(4, this.ssid);
        }

        if(!this.bssid.equals("")) {
            size += CodedOutputByteBufferNano.b(5, this.bssid);
        }

        if(!this.mcc.equals("")) {
            size += CodedOutputByteBufferNano.b(6, this.mcc);
        }

        if(!this.mnc.equals("")) {
            size += CodedOutputByteBufferNano.b(7, this.mnc);
        }

        if(!this.lac.equals("")) {
            size += CodedOutputByteBufferNano.b(8, this.lac);
        }

        // Mirrors writeTo: cellid adds to the size only when it is not empty.
        return this.cellid.equals("") ? size : size + CodedOutputByteBufferNano.b(9, this.cellid);
    }

    @Override  // com.google.protobuf.nano.c
    public Network mergeFrom(a input) throws IOException {
        while(true) {
            int tag = input.a();
            switch(tag) {
                case 0: {
                    return this;
                }
                // signal keeps only 0 to 5. Any other value leaves the previous signal in place.
                case 8: {
                    int value = input.d();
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
                // Tags 18 through 74 are fields 2 to 9 with wire type 2. For example, 18 = 2*8+2
                // and 74 = 9*8+2.
                case 18: {
                    this.carrier = input.f();
                    break;
                }
                case 26: {
                    this.ip = input.f();
                    break;
                }
                case 34: {
                    this.ssid = input.f();
                    break;
                }
                case 42: {
                    this.bssid = input.f();
                    break;
                }
                case 50: {
                    this.mcc = input.f();
                    break;
                }
                case 58: {
                    this.mnc = input.f();
                    break;
                }
                case 66: {
                    this.lac = input.f();
                    break;
                }
                case 74: {
                    this.cellid = input.f();
                    break;
                }
                // When this check returns false, parsing stops and returns the fields read so far.
                default: {
                    if(e.a(input, tag)) {
                        break;
                    }

                    return this;
                }
            }
        }
    }

    public static Network parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return c.mergeFrom(new Network(), data);
    }

    public static Network parseFrom(a input) throws IOException {
        return new Network().mergeFrom(input);
    }
}
