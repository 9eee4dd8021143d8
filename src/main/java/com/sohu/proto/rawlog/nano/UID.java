package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.b;
import com.google.protobuf.nano.c;
import com.google.protobuf.nano.e;

import java.io.IOException;

/**
 * 用户识别码
 */
public final class UID extends c {

  public String did;

  public String passport;

  public String idfa;

  public String idfv;

  public String openUDID;

  public String imei;

  public String imsi;

  public String mac;

  public String androidID;

  public String phoneNumber;

  private static volatile UID[] _emptyArray;

  public static UID[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (b.c) {
        if (_emptyArray == null) {
          _emptyArray = new UID[0];
        }
      }
    }
    return _emptyArray;
  }

  public UID() {
    super();
    clear();
  }

  public static UID parseFrom(a input)
      throws IOException {
    return new UID().mergeFrom(input);
  }

  public static UID parseFrom(byte[] bytes)
      throws InvalidProtocolBufferNanoException {
    UID ret = new UID();
    return mergeFrom(ret, bytes);
  }

  /**
   * All ten fields are strings defaulting to "", never null here. A null set later fails the
   * equals checks in computeSerializedSize and writeTo.
   */
  public UID clear() {
    did = "";
    passport = "";
    idfa = "";
    idfv = "";
    openUDID = "";
    imei = "";
    imsi = "";
    mac = "";
    androidID = "";
    phoneNumber = "";
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // An empty string is never written, so an identifier set to "" and one never set produce the
    // same bytes and both parse back as "".
    if (!did.equals("")) {
      size += CodedOutputByteBufferNano.b(1, did);
    }
    if (!passport.equals("")) {
      size += CodedOutputByteBufferNano.b(2, passport);
    }
    if (!idfa.equals("")) {
      size += CodedOutputByteBufferNano.b(3, idfa);
    }
    if (!idfv.equals("")) {
      size += CodedOutputByteBufferNano.b(4, idfv);
    }
    if (!openUDID.equals("")) {
      size += CodedOutputByteBufferNano.b(5, openUDID);
    }
    if (!imei.equals("")) {
      size += CodedOutputByteBufferNano.b(6, imei);
    }
    if (!imsi.equals("")) {
      size += CodedOutputByteBufferNano.b(7, imsi);
    }
    if (!mac.equals("")) {
      size += CodedOutputByteBufferNano.b(8, mac);
    }
    if (!androidID.equals("")) {
      size += CodedOutputByteBufferNano.b(9, androidID);
    }
    if (!phoneNumber.equals("")) {
      size += CodedOutputByteBufferNano.b(10, phoneNumber);
    }
    return size;
  }

  @Override
  public UID mergeFrom(
      a input)
      throws IOException {
    while (true) {
      int tag = input.a();
      switch (tag) {
      case 0:
        return this;
      // Tag 0 ends the message. A false from e.a also ends parsing and returns what was read so
      // far.
      default: {
        if (!e.a(input, tag)) {
          return this;
        }
        break;
      }
      // Every field is length-delimited, so each tag is the field number << 3 | 2. did is field 1
      // with tag 10, and phoneNumber is field 10 with tag 82. A repeated tag overwrites the
      // earlier value, so the last one wins.
      case 10: {
        this.did = input.f();
        break;
      }
      case 18: {
        this.passport = input.f();
        break;
      }
      case 26: {
        this.idfa = input.f();
        break;
      }
      case 34: {
        this.idfv = input.f();
        break;
      }
      case 42: {
        this.openUDID = input.f();
        break;
      }
      case 50: {
        this.imei = input.f();
        break;
      }
      case 58: {
        this.imsi = input.f();
        break;
      }
      case 66: {
        this.mac = input.f();
        break;
      }
      case 74: {
        this.androidID = input.f();
        break;
      }
      case 82: {
        this.phoneNumber = input.f();
        break;
      }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Field order and the empty-string checks must match computeSerializedSize, or the precomputed
    // size disagrees with the bytes written.
    if (!did.equals("")) {
      output.a(1, did);
    }
    if (!passport.equals("")) {
      output.a(2, passport);
    }
    if (!idfa.equals("")) {
      output.a(3, idfa);
    }
    if (!idfv.equals("")) {
      output.a(4, idfv);
    }
    if (!openUDID.equals("")) {
      output.a(5, openUDID);
    }
    if (!imei.equals("")) {
      output.a(6, imei);
    }
    if (!imsi.equals("")) {
      output.a(7, imsi);
    }
    if (!mac.equals("")) {
      output.a(8, mac);
    }
    if (!androidID.equals("")) {
      output.a(9, androidID);
    }
    if (!phoneNumber.equals("")) {
      output.a(10, phoneNumber);
    }
    super.writeTo(output);
  }
}
