/*
 * Holds ten string fields, numbered 1 to 10 in declaration order, as a protocol buffer nano
 * message. clear(), run by the constructor, sets each to "", so every field is non-null.
 * computeSerializedSize and writeTo skip empty strings in the same order, so their byte counts
 * agree. mergeFrom reads tags until input ends and overwrites a field each time its tag appears,
 * so a later duplicate wins.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 用户识别码
 */
public final class UID extends MessageNano {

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

  /**
   * Zero-length array returned by emptyArray; volatile for the double-checked lock.
   */
  private static volatile UID[] _emptyArray;

  public static UID[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UID[0];
        }
      }
    }
    return _emptyArray;
  }

  public UID() {
    super();
    // Without this reset the strings would be null, and the equals checks in size and write code
    // would throw.
    clear();
  }

  public static UID parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new UID().mergeFrom(input);
  }

  public static UID parseFrom(byte[] bytes)
      throws InvalidProtocolBufferNanoException {
    UID ret = new UID();
    // Fills ret from the whole array through the MessageNano helper.
    return mergeFrom(ret, bytes);
  }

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
    // Marks any cached size stale after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    // Each non-empty string adds one tag byte, a length varint and its UTF-8 bytes; e.g. did =
    // "abc" adds 1 + 1 + 3 = 5.
    int size = super.computeSerializedSize();
    if (!did.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, did);
    }
    if (!passport.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, passport);
    }
    if (!idfa.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, idfa);
    }
    if (!idfv.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, idfv);
    }
    if (!openUDID.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, openUDID);
    }
    if (!imei.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, imei);
    }
    if (!imsi.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, imsi);
    }
    if (!mac.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, mac);
    }
    if (!androidID.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, androidID);
    }
    if (!phoneNumber.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, phoneNumber);
    }
    return size;
  }

  @Override
  public UID mergeFrom(
      CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 10 to 82 step by 8: field n with wire type 2 is n * 8 + 2, so 82 is field 10.
      switch (tag) {
      case 0:
        return this;
      // Tag 0 ends the message. A false from parseUnknownField also ends parsing and returns what was read so
      // far.
      default: {
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
      case 10: {
        // A repeated tag replaces the earlier value rather than keeping both.
        this.did = input.readString();
        break;
      }
      case 18: {
        this.passport = input.readString();
        break;
      }
      case 26: {
        this.idfa = input.readString();
        break;
      }
      case 34: {
        this.idfv = input.readString();
        break;
      }
      case 42: {
        this.openUDID = input.readString();
        break;
      }
      case 50: {
        this.imei = input.readString();
        break;
      }
      case 58: {
        this.imsi = input.readString();
        break;
      }
      case 66: {
        this.mac = input.readString();
        break;
      }
      case 74: {
        this.androidID = input.readString();
        break;
      }
      case 82: {
        this.phoneNumber = input.readString();
        break;
      }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Empty strings are skipped, matching computeSerializedSize; each field must be non-null here
    // because equals is called on it.
    if (!did.equals("")) {
      output.writeString(1, did);
    }
    if (!passport.equals("")) {
      output.writeString(2, passport);
    }
    if (!idfa.equals("")) {
      output.writeString(3, idfa);
    }
    if (!idfv.equals("")) {
      output.writeString(4, idfv);
    }
    if (!openUDID.equals("")) {
      output.writeString(5, openUDID);
    }
    if (!imei.equals("")) {
      output.writeString(6, imei);
    }
    if (!imsi.equals("")) {
      output.writeString(7, imsi);
    }
    if (!mac.equals("")) {
      output.writeString(8, mac);
    }
    if (!androidID.equals("")) {
      output.writeString(9, androidID);
    }
    if (!phoneNumber.equals("")) {
      output.writeString(10, phoneNumber);
    }
    super.writeTo(output);
  }
}
