/*
 * Holds a list of content id strings, a contentType code and a flag, as protobuf nano fields 1 to
 * 3. The repeated field is serialized as one tag-plus-string entry per non-null element. mergeFrom
 * appends each incoming run of entries to the array it already has, so merging two inputs
 * concatenates their ids. computeSerializedSize and writeTo both skip null elements, which keeps
 * the size in step with the bytes.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EntityDetail extends MessageNano {
	private static volatile EntityDetail[] _emptyArray;
	public String[] contentId;
	public int contentType;
	public boolean isUserreview;

	public EntityDetail() {
		clear();
	}

	public static EntityDetail[] emptyArray() {
		if (EntityDetail._emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (EntityDetail._emptyArray == null)
					EntityDetail._emptyArray = new EntityDetail[0];
			}
		}
		return EntityDetail._emptyArray;
	}

	public static EntityDetail parseFrom(final CodedInputByteBufferNano input)
			throws IOException {
		return new EntityDetail().mergeFrom(input);
	}

	public static EntityDetail parseFrom(final byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(
				new EntityDetail(), data);
	}

	public EntityDetail clear() {
		// The default is the library's shared empty array; mergeFrom allocates a new array instead
		// of writing into it.
		this.contentId = WireFormatNano.EMPTY_STRING_ARRAY;
		this.contentType = 0;
		this.isUserreview = false;
		this.cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if ((this.contentId != null) && (this.contentId.length > 0)) {
			int dataCount = 0;
			int dataSize = 0;
			for (int i = 0; i < this.contentId.length; ++i) {
				final String element = this.contentId[i];
				if (element != null) {
					++dataCount;
					dataSize += CodedOutputByteBufferNano
							.computeStringSizeNoTag(element);
				}
			}
			size += dataSize;
			// Each entry adds one tag byte, since tag 10 fits in a single varint byte. Example:
			// {"ab", null, "c"} gives dataSize 3 + 2 = 5 and dataCount 2, so 7 bytes.
			size += (1 * dataCount);
		}
		if (this.contentType != 0)
			size += CodedOutputByteBufferNano.computeInt32Size(2,
					this.contentType);
		// False is the default and is not written.
		if (this.isUserreview)
			size += CodedOutputByteBufferNano.computeBoolSize(3, this.isUserreview);
		return size;
	}

	@Override
	public EntityDetail mergeFrom(final CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			final int tag = input.readTag();
			switch (tag) {
			default:
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			case 0:
				return this;
			case 10:
				// Reads a run of consecutive repeated entries and appends them to the existing ones.
				final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
				final int oldLength = (this.contentId == null) ? 0
						: this.contentId.length;
				final String[] newArray = new String[count + oldLength];
				if (oldLength != 0) {
					System.arraycopy(this.contentId, 0, newArray, 0, oldLength);
				}
				int index = oldLength;
				// Every string but the last is followed by readTag, which consumes the next tag
				// 10. The last is read alone so the outer loop reads whatever tag follows the run.
				// Example: 1 existing id and count 2 give a 3-slot array, with slot 1 read in the
				// loop and slot 2 after it.
				for (; index < (newArray.length - 1); ++index) {
					newArray[index] = input.readString();
					input.readTag();
				}
				newArray[index] = input.readString();
				this.contentId = newArray;
				break;
			case 16:
				final int value = input.readInt32();
				// Only codes 0 to 6 are stored; any other code is read and dropped, keeping the
				// previous contentType.
				switch (value) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					this.contentType = value;
					break;
				}
				break;
			case 24:
				this.isUserreview = input.readBool();
				break;
			}
		}
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano output)
			throws IOException {
		if ((this.contentId != null) && (this.contentId.length > 0)) {
			for (int i = 0; i < this.contentId.length; ++i) {
				final String element = this.contentId[i];
				if (element != null) {
					output.writeString(1, element);
				}
			}
		}
		if (this.contentType != 0)
			output.writeInt32(2, this.contentType);
		if (this.isUserreview)
			output.writeBool(3, this.isUserreview);
		super.writeTo(output);
	}
}
