/*
 * Holds a device description as a protocol buffer nano message with eleven fields: one int, six
 * strings, two booleans and two repeated strings. The constructor runs clear(), so every string
 * and array starts non-null. computeSerializedSize and writeTo both skip fields still at their
 * defaults, so their byte counts must agree. mergeFrom reads tags until the input ends and keeps
 * only os values 0 to 2. It appends repeated strings to whatever the arrays already hold, so
 * parsing into a used instance merges rather than replaces.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhoneMeta extends MessageNano {

  public int os;

  public String osVer;

  public String brand;

  public String model;

  public String resolution;

  public String scDensity;

  public String dpi;

  public boolean isVirtual;

  public boolean isRoot;

  public String[] appList;

  public String[] addressBook;

  /**
   * Shared zero-length array; volatile so the double-checked locking in emptyArray publishes it
   * fully to other threads.
   */
  private static volatile PhoneMeta[] _emptyArray;

  public static PhoneMeta[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // The lock comes from InternalNano rather than this class; the second null check stops two
      // threads that both saw null from creating separate arrays.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PhoneMeta[0];
        }
      }
    }
    return _emptyArray;
  }

  public PhoneMeta() {
    super();
    // clear() sets every string to "" and both arrays to the shared empty array, which the
    // equals("") and length checks in size and write code rely on.
    clear();
  }

  public static PhoneMeta parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    // Parses a fresh instance until the stream ends or parseUnknownField returns false.
    return new PhoneMeta().mergeFrom(input);
  }

  public static PhoneMeta parseFrom(byte[] bytes)
      throws InvalidProtocolBufferNanoException {
    PhoneMeta ret = new PhoneMeta();
    // Delegates to the MessageNano static helper, which fills ret from the whole byte array.
    return mergeFrom(ret, bytes);
  }

  public PhoneMeta clear() {
    os = 0;
    osVer = "";
    brand = "";
    model = "";
    resolution = "";
    scDensity = "";
    dpi = "";
    isVirtual = false;
    isRoot = false;
    appList = WireFormatNano.EMPTY_STRING_ARRAY;
    addressBook = WireFormatNano.EMPTY_STRING_ARRAY;
    // -1 marks the cached size stale, so the next size request recomputes it after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    // Each field adds tag plus payload only when it differs from its default, mirroring writeTo;
    // string fields must be non-null here because equals is called on them.
    int size = super.computeSerializedSize();
    if (os != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, os);
    }
    if (!osVer.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, osVer);
    }
    if (!brand.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, brand);
    }
    if (!model.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, model);
    }
    if (!resolution.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, resolution);
    }
    if (!scDensity.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, scDensity);
    }
    if (!dpi.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, dpi);
    }
    if (isVirtual) {
      size += CodedOutputByteBufferNano.computeBoolSize(8, isVirtual);
    }
    if (isRoot) {
      size += CodedOutputByteBufferNano.computeBoolSize(9, isRoot);
    }
    if (appList != null && appList.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < appList.length; i++) {
        String element = appList[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Fields 10 and 11 have tags 82 and 90, which fit in one varint byte, so each non-null
      // element adds exactly one tag byte. Example: {"ab", null, "c"} gives dataSize 3 + 2 = 5 and
      // dataCount 2, so 7 bytes.
      size += 1 * dataCount;
    }
    if (addressBook != null && addressBook.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < addressBook.length; i++) {
        String element = addressBook[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      size += 1 * dataCount;
    }
    return size;
  }

  @Override
  public PhoneMeta mergeFrom(
      CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      // A tag is the field number shifted left three bits plus the wire type: 8 is field 1 varint,
      // 18 is field 2 length-delimited, 82 is field 10 length-delimited.
      switch (tag) {
      // Tag 0 ends the message. A false from parseUnknownField also ends parsing and returns what was read so
      // far.
      case 0:
        return this;
      default: {
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
      case 8: {
        int value = input.readInt32();
        // Only 0, 1 and 2 are stored; any other value is read and dropped, leaving os at its
        // previous value and not keeping it as an unknown field.
        switch (value) {
        case 0:
        case 1:
        case 2:
          this.os = value;
          break;
        default:
          // 过滤客户端不规范的值
          break;
        }
        break;
      }
      case 18: {
        this.osVer = input.readString();
        break;
      }
      case 26: {
        this.brand = input.readString();
        break;
      }
      case 34: {
        this.model = input.readString();
        break;
      }
      case 42: {
        this.resolution = input.readString();
        break;
      }
      case 50: {
        this.scDensity = input.readString();
        break;
      }
      case 58: {
        this.dpi = input.readString();
        break;
      }
      case 64: {
        this.isVirtual = input.readBool();
        break;
      }
      case 72: {
        this.isRoot = input.readBool();
        break;
      }
      case 82: {
        // Counts the consecutive entries with tag 82 starting at the current one, then rewinds, so
        // the array can be sized once.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
        // Starting i at the old length appends after entries already parsed; e.g. 2 existing plus
        // 3 on the wire gives a 5-slot array filling slots 2 to 4.
        int i = this.appList == null ? 0 : this.appList.length;
        String[] newArray = new String[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.appList, 0, newArray, 0, i);
        }
        // Between elements the next tag, known to be 82, is consumed; the last element is read
        // outside the loop, so the tag after the run is left for the outer readTag.
        for (; i < newArray.length - 1; i++) {
          newArray[i] = input.readString();
          input.readTag();
        }
        newArray[i] = input.readString();
        this.appList = newArray;
        break;
      }
      case 90: {
        // Same append scheme as appList, for field 11 (tag 90).
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
        int i = this.addressBook == null ? 0 : this.addressBook.length;
        String[] newArray = new String[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.addressBook, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = input.readString();
          input.readTag();
        }
        newArray[i] = input.readString();
        this.addressBook = newArray;
        break;
      }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Fields are written in field-number order; a default value writes nothing, matching the skips
    // in computeSerializedSize.
    if (os != 0) {
      output.writeInt32(1, os);
    }
    if (!osVer.equals("")) {
      output.writeString(2, osVer);
    }
    if (!brand.equals("")) {
      output.writeString(3, brand);
    }
    if (!model.equals("")) {
      output.writeString(4, model);
    }
    if (!resolution.equals("")) {
      output.writeString(5, resolution);
    }
    if (!scDensity.equals("")) {
      output.writeString(6, scDensity);
    }
    if (!dpi.equals("")) {
      output.writeString(7, dpi);
    }
    if (isVirtual) {
      output.writeBool(8, isVirtual);
    }
    if (isRoot) {
      output.writeBool(9, isRoot);
    }
    if (appList != null && appList.length > 0) {
      for (int i = 0; i < appList.length; i++) {
        String element = appList[i];
        // Null entries are skipped here and in the size count, so both stay in step; each element
        // gets its own tag 82 entry, not a packed block.
        if (element != null) {
          output.writeString(10, element);
        }
      }
    }
    if (addressBook != null && addressBook.length > 0) {
      for (int i = 0; i < addressBook.length; i++) {
        String element = addressBook[i];
        if (element != null) {
          output.writeString(11, element);
        }
      }
    }
    // The base writeTo runs last, after all declared fields.
    super.writeTo(output);
  }
}
