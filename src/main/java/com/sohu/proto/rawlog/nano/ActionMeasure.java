package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.b;
import com.google.protobuf.nano.c;
import com.google.protobuf.nano.e;

import java.io.IOException;

/**
 * Three int measurements. A zero is never written, so a measured 0 reads back the same as an unset
 * field.
 */
public final class ActionMeasure extends c {
	private static volatile ActionMeasure[] _emptyArray;
	public int loadingTime;
	public int lingeringTime;
	public int percentage;

	public ActionMeasure() {
		clear();
	}

	public static ActionMeasure[] emptyArray() {
		if (ActionMeasure._emptyArray == null) {
			synchronized (b.c) {
				if (ActionMeasure._emptyArray == null)
					ActionMeasure._emptyArray = new ActionMeasure[0];
			}
		}
		return ActionMeasure._emptyArray;
	}

	public static ActionMeasure parseFrom(final a input)
			throws IOException {
		return new ActionMeasure().mergeFrom(input);
	}

	public static ActionMeasure parseFrom(final byte[] data)
			throws InvalidProtocolBufferNanoException {
		return c.mergeFrom(
				new ActionMeasure(), data);
	}

	public ActionMeasure clear() {
		this.loadingTime = 0;
		this.lingeringTime = 0;
		this.percentage = 0;
		// -1 marks the cached size as stale, so it is recomputed after the reset.
		this.cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// Keep these conditions identical to writeTo, or the size no longer matches the bytes
		// written.
		if (this.loadingTime != 0)
			size += CodedOutputByteBufferNano.b(1,
					this.loadingTime);
		if (this.lingeringTime != 0)
			size += CodedOutputByteBufferNano.b(2,
					this.lingeringTime);
		if (this.percentage != 0)
			size += CodedOutputByteBufferNano.b(3,
					this.percentage);
		return size;
	}

	@Override
	public ActionMeasure mergeFrom(final a input)
			throws IOException {
		while (true) {
			final int tag = input.a();
			switch (tag) {
			default:
				if (!e.a(input, tag)) {
					return this;
				}
				break;
			// Tag 0 ends the message and returns what was read so far.
			case 0:
				return this;
			// Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. Values are stored unchecked, and
			// a later occurrence overwrites an earlier one.
			case 8:
				this.loadingTime = input.d();
				break;
			case 16:
				this.lingeringTime = input.d();
				break;
			case 24:
				this.percentage = input.d();
				break;
			}
		}
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano output)
			throws IOException {
		if (this.loadingTime != 0)
			output.a(1, this.loadingTime);
		if (this.lingeringTime != 0)
			output.a(2, this.lingeringTime);
		if (this.percentage != 0)
			output.a(3, this.percentage);
		super.writeTo(output);
	}
}
