/*
 * Holds nine fields as a protocol buffer nano message: five ints, two strings, a boolean and one
 * repeated string. clear(), called from the constructor, puts each field at its default.
 * computeSerializedSize and writeTo both omit defaults and go in field order 1 to 9, so their byte
 * counts match. mergeFrom loops over tags until the end, appends recContentId entries to the
 * existing array, and accepts only a small range of values for reqType and refreshType.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RecUniqPar extends MessageNano {

  public int maxCount;

  public String lastReqTime;

  public String[] recContentId;

  public int pageNum;

  public boolean isDebug;

  public String exts;

  public int reqType;

  public int refreshType;

  public int recChannel;

  /**
   * Backing store for emptyArray; volatile lets the double-checked lock publish it once.
   */
  private static volatile RecUniqPar[] _emptyArray;

  public static RecUniqPar[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RecUniqPar[0];
        }
      }
    }
    return _emptyArray;
  }

  public RecUniqPar() {
    super();
    // Resets to defaults, so no string or array is null when size or write code calls equals or
    // reads length.
    clear();
  }

  public static RecUniqPar parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new RecUniqPar().mergeFrom(input);
  }

  public static RecUniqPar parseFrom(byte[] bytes)
      throws InvalidProtocolBufferNanoException {
    RecUniqPar ret = new RecUniqPar();
    // The static helper from MessageNano fills ret from the whole byte array.
    return mergeFrom(ret, bytes);
  }

  public RecUniqPar clear() {
    maxCount = 0;
    lastReqTime = "";
    recContentId = WireFormatNano.EMPTY_STRING_ARRAY;
    pageNum = 0;
    isDebug = false;
    exts = "";
    reqType = 0;
    refreshType = 0;
    recChannel = 0;
    // Invalidates any size cached before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (maxCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, maxCount);
    }
    if (!lastReqTime.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, lastReqTime);
    }
    if (recContentId != null && recContentId.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < recContentId.length; i++) {
        String element = recContentId[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Field 3's tag 26 is one byte, so each non-null id adds one tag byte; e.g. {"x", "yz"}
      // costs (1+1) + (1+2) + 2 = 7.
      size += 1 * dataCount;
    }
    if (pageNum != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, pageNum);
    }
    if (isDebug) {
      size += CodedOutputByteBufferNano.computeBoolSize(5, isDebug);
    }
    if (!exts.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, exts);
    }
    if (reqType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, reqType);
    }
    if (refreshType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, refreshType);
    }
    if (recChannel != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, recChannel);
    }
    return size;
  }

  @Override
  public RecUniqPar mergeFrom(
      CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
      case 0:
        return this;
      default: {
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
      case 8: {
        // maxCount, pageNum and recChannel are stored as read with no range check, unlike reqType
        // and refreshType.
        this.maxCount = input.readInt32();
        break;
      }
      case 18: {
        this.lastReqTime = input.readString();
        break;
      }
      case 26: {
        // Counts the run of consecutive tag-26 entries and rewinds, then appends them after any
        // ids already held. It reads each next tag between elements but leaves the tag after the
        // run for the outer loop.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int i = this.recContentId == null ? 0 : this.recContentId.length;
        String[] newArray = new String[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.recContentId, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = input.readString();
          input.readTag();
        }
        newArray[i] = input.readString();
        this.recContentId = newArray;
        break;
      }
      case 32: {
        this.pageNum = input.readInt32();
        break;
      }
      case 40: {
        this.isDebug = input.readBool();
        break;
      }
      case 50: {
        this.exts = input.readString();
        break;
      }
      case 56: {
        int value = input.readInt32();
        // Accepts 0 to 3; other values are consumed but discarded, so reqType keeps what it had
        // before.
        switch (value) {
        case 0:
        case 1:
        case 2:
        case 3:
          this.reqType = value;
          break;
        default:
          // 过滤客户端不规范的值
          break;
        }
        break;
      }
      case 64: {
        int value = input.readInt32();
        // Accepts 0 to 2 only; an out-of-range value leaves refreshType unchanged.
        switch (value) {
        case 0:
        case 1:
        case 2:
          this.refreshType = value;
          break;
        default:
          // 过滤客户端不规范的值
          break;
        }
        break;
      }
      case 72: {
        this.recChannel = input.readInt32();
        break;
      }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (maxCount != 0) {
      output.writeInt32(1, maxCount);
    }
    if (!lastReqTime.equals("")) {
      output.writeString(2, lastReqTime);
    }
    // Writes each non-null id as its own field 3 entry, between fields 2 and 4, so the output
    // stays in field order.
    if (recContentId != null && recContentId.length > 0) {
      for (int i = 0; i < recContentId.length; i++) {
        String element = recContentId[i];
        if (element != null) {
          output.writeString(3, element);
        }
      }
    }
    if (pageNum != 0) {
      output.writeInt32(4, pageNum);
    }
    if (isDebug) {
      output.writeBool(5, isDebug);
    }
    if (!exts.equals("")) {
      output.writeString(6, exts);
    }
    // Zero is the default and is never written, so a reader sees a missing field and gets 0 either
    // way.
    if (reqType != 0) {
      output.writeInt32(7, reqType);
    }
    if (refreshType != 0) {
      output.writeInt32(8, refreshType);
    }
    if (recChannel != 0) {
      output.writeInt32(9, recChannel);
    }
    super.writeTo(output);
  }
}
