/*
 * Carries three plain int32 measurements, loadingTime, lingeringTime and percentage, as fields 1
 * to 3 of a protobuf nano message. mergeFrom stores any value it reads, negatives included, with
 * no range check. Zero means absent: it is neither counted nor written, so a message whose three
 * fields are all 0 serializes to zero bytes.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ActionMeasure extends MessageNano {
	private static volatile ActionMeasure[] _emptyArray;
	public int loadingTime;
	public int lingeringTime;
	public int percentage;

	public ActionMeasure() {
		clear();
	}

	public static ActionMeasure[] emptyArray() {
		if (ActionMeasure._emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (ActionMeasure._emptyArray == null)
					ActionMeasure._emptyArray = new ActionMeasure[0];
			}
		}
		return ActionMeasure._emptyArray;
	}

	public static ActionMeasure parseFrom(final CodedInputByteBufferNano input)
			throws IOException {
		// mergeFrom on a new instance starts from the defaults that clear sets in the constructor.
		return new ActionMeasure().mergeFrom(input);
	}

	public static ActionMeasure parseFrom(final byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(
				new ActionMeasure(), data);
	}

	public ActionMeasure clear() {
		this.loadingTime = 0;
		this.lingeringTime = 0;
		this.percentage = 0;
		// -1 marks the cached serialized size as not yet computed.
		this.cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// Example: loadingTime 300 costs 3 bytes, one tag byte plus a two-byte varint. A negative
		// int32 is sign-extended to a 10-byte varint.
		if (this.loadingTime != 0)
			size += CodedOutputByteBufferNano.computeInt32Size(1,
					this.loadingTime);
		if (this.lingeringTime != 0)
			size += CodedOutputByteBufferNano.computeInt32Size(2,
					this.lingeringTime);
		if (this.percentage != 0)
			size += CodedOutputByteBufferNano.computeInt32Size(3,
					this.percentage);
		return size;
	}

	@Override
	public ActionMeasure mergeFrom(final CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			final int tag = input.readTag();
			switch (tag) {
			default:
				// parseUnknownField skips a field with an unrecognized tag. It returns false on an
				// end-group tag, which ends this message.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			// Tag 0 comes back when the input is exhausted.
			case 0:
				return this;
			// Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type. If a tag repeats, the
			// later value overwrites the earlier one.
			case 8:
				this.loadingTime = input.readInt32();
				break;
			case 16:
				this.lingeringTime = input.readInt32();
				break;
			case 24:
				this.percentage = input.readInt32();
				break;
			}
		}
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano output)
			throws IOException {
		if (this.loadingTime != 0)
			output.writeInt32(1, this.loadingTime);
		if (this.lingeringTime != 0)
			output.writeInt32(2, this.lingeringTime);
		if (this.percentage != 0)
			output.writeInt32(3, this.percentage);
		super.writeTo(output);
	}
}
