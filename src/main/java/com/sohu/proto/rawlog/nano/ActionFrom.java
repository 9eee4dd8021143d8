/*
 * Holds two enum-coded ints, recSource and pageSource, and converts them to and from the protobuf
 * nano wire format. The static parseFrom methods build a fresh, cleared instance and fill it
 * through mergeFrom. writeTo and computeSerializedSize test the same defaults, so the computed
 * size matches the bytes written. A field equal to its default is left out on output, and on input
 * only listed codes are kept.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ActionFrom extends MessageNano {
	/**
	 * Shared zero-length array, created lazily under the library-wide lock. It is volatile so the
	 * double-checked null test in emptyArray sees a fully built array.
	 */
	private static volatile ActionFrom[] _emptyArray;
	public int pageSource;
	public int recSource;

	public ActionFrom() {
		clear();
	}

	public static ActionFrom[] emptyArray() {
		if (ActionFrom._emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (ActionFrom._emptyArray == null)
					ActionFrom._emptyArray = new ActionFrom[0];
			}
		}
		return ActionFrom._emptyArray;
	}

	public static ActionFrom parseFrom(final CodedInputByteBufferNano input)
			throws IOException {
		return new ActionFrom().mergeFrom(input);
	}

	public static ActionFrom parseFrom(final byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(
				new ActionFrom(), data);
	}

	public ActionFrom clear() {
		this.recSource = 0;
		// PS_OTHER is 0, so the default pageSource is also the value writeTo leaves out.
		this.pageSource = Applog.PS_OTHER;
		this.cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (this.recSource != 0)
			size += CodedOutputByteBufferNano.computeInt32Size(1,
					this.recSource);
		if (this.pageSource != Applog.PS_OTHER)
			size += CodedOutputByteBufferNano.computeInt32Size(2,
					this.pageSource);
		return size;
	}

	@Override
	public ActionFrom mergeFrom(final CodedInputByteBufferNano input)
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
			// Tag 8 is field 1 with varint wire type (1 << 3 | 0). A recSource value other than 0,
			// 1 or 2 is read and dropped, which leaves the previous value in place.
			case 8:
				final int value = input.readInt32();
				switch (value) {
				case 0:
				case 1:
				case 2:
					this.recSource = value;
					break;
				}
				break;
			// Tag 16 is field 2 (2 << 3 | 0). The accepted codes are exactly PS_OTHER through
			// PS_PUSH, so a new PS_ constant needs a case here too.
			case 16:
				final int value2 = input.readInt32();
				switch (value2) {
				case Applog.PS_OTHER:
				case Applog.PS_FEEDS:
				case Applog.PS_RELATIVE:
				case Applog.PS_MYEXPLORE:
				case Applog.PS_PUSH:
					this.pageSource = value2;
					break;
				}
				break;
			}
		}
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano output)
			throws IOException {
		if (this.recSource != 0)
			output.writeInt32(1, this.recSource);
		if (this.pageSource != Applog.PS_OTHER)
			output.writeInt32(2, this.pageSource);
		super.writeTo(output);
	}
}
