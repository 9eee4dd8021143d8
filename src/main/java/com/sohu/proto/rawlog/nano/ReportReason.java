/*
 * Holds a list of reason codes plus a free-text reason as a protocol buffer nano message. Codes
 * are written as one tagged varint each. mergeFrom accepts both that unpacked form (tag 8) and the
 * packed form (tag 10), keeps only values 0 to 12 and appends them to any codes already held.
 * computeSerializedSize and writeTo cover every stored code, including ones set directly outside
 * that range.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportReason extends MessageNano {

  public int[] predefineReason;

  public String userDefineReason;

  /**
   * Cached zero-length array, published through volatile double-checked locking in emptyArray.
   */
  private static volatile ReportReason[] _emptyArray;

  public static ReportReason[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportReason[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReportReason() {
    super();
    // Leaves predefineReason as the shared empty int array and userDefineReason as "", both
    // non-null.
    clear();
  }

  public static ReportReason parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ReportReason().mergeFrom(input);
  }

  public static ReportReason parseFrom(byte[] bytes)
      throws InvalidProtocolBufferNanoException {
    ReportReason ret = new ReportReason();
    return mergeFrom(ret, bytes);
  }

  public ReportReason clear() {
    predefineReason = WireFormatNano.EMPTY_INT_ARRAY;
    userDefineReason = "";
    // Forces the next size request to recompute.
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (predefineReason != null && predefineReason.length > 0) {
      int dataSize = 0;
      int dataCount = 0;
      for (int i = 0; i < predefineReason.length; ++i) {
        dataCount++;
        dataSize += CodedOutputByteBufferNano
            .computeInt32SizeNoTag(predefineReason[i]);
      }
      size += dataSize;
      // Tag 8 takes one byte, so each code adds one tag byte to its varint. Example: {1, 12} gives
      // dataSize 2 and dataCount 2, so 4 bytes.
      size += 1 * dataCount;
    }
    if (!userDefineReason.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, userDefineReason);
    }
    return size;
  }

  @Override
  public ReportReason mergeFrom(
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
        // Unpacked form: the run of consecutive tag-8 entries is counted first, then each is read,
        // with the tag before every entry after the first consumed inside the loop.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
        int[] values = new int[arrayLength];
        int i = 0;
        int idx = 0;
        while (i < arrayLength) {
          if (i != 0) {
            input.readTag();
          }
          int value = input.readInt32();
          switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
            // idx counts only accepted codes, so values may end with unused slots; e.g. wire codes
            // [3, 20, 5] give idx 2.
            values[idx] = value;
            idx++;
            break;
          default:
            // 过滤客户端不规范的值
            break;
          }
          i++;
        }
        if (idx != 0) {
          int i2 = this.predefineReason == null
              ? 0
              : this.predefineReason.length;
          // With nothing held before and every code accepted, values is used as is. Otherwise the
          // held codes and the first idx of values are copied into a new array; e.g. 2 held plus
          // idx 2 gives length 4.
          if (i2 == 0 && idx == values.length) {
            this.predefineReason = values;
          } else {
            int[] newArray = new int[i2 + idx];
            if (i2 != 0) {
              System.arraycopy(this.predefineReason, 0, newArray, 0, i2);
            }
            System.arraycopy(values, 0, newArray, i2, idx);
            this.predefineReason = newArray;
          }
        }
        break;
      }
      case 10: {
        // Packed form: the varint length sets a limit, so readInt32 stops at the end of this
        // block.
        int length = input.readRawVarint32();
        int limit = input.pushLimit(length);
        int arrayLength = 0;
        int startPos = input.getPosition();
        // The first pass only counts accepted codes, so the target array can be sized exactly.
        while (input.getBytesUntilLimit() > 0) {
          switch (input.readInt32()) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
            arrayLength++;
            break;
          default:
            // 过滤客户端不规范的值
            break;
          }
        }
        if (arrayLength != 0) {
          // Rewinding to startPos lets the second pass read the same block again and copy the
          // accepted codes after the held ones.
          input.rewindToPosition(startPos);
          int i = this.predefineReason == null
              ? 0
              : this.predefineReason.length;
          int[] newArray = new int[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.predefineReason, 0, newArray, 0, i);
          }
          while (input.getBytesUntilLimit() > 0) {
            int value = input.readInt32();
            switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
              newArray[i++] = value;
              break;
            default:
              // 过滤客户端不规范的值
              break;
            }
          }
          this.predefineReason = newArray;
        }
        // popLimit restores the outer limit; when no code was accepted, the first pass already
        // read the whole block, so the position is past it either way.
        input.popLimit(limit);
        break;
      }
      case 18: {
        this.userDefineReason = input.readString();
        break;
      }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (predefineReason != null && predefineReason.length > 0) {
      for (int i = 0; i < predefineReason.length; ++i) {
        // Writes one tag per code, never a packed block, and without the 0 to 12 filter applied on
        // parse.
        output.writeInt32(1, predefineReason[i]);
      }
    }
    if (!userDefineReason.equals("")) {
      output.writeString(2, userDefineReason);
    }
    super.writeTo(output);
  }
}
