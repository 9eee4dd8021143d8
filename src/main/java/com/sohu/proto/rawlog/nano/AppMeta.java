/*
 * Holds app version and channel strings plus an int64 appProtocol, read and written as protobuf
 * nano fields 1 to 3. An empty string or 0 counts as unset and is skipped on output. mergeFrom
 * overwrites only the fields present in the input, so merging into a filled instance keeps the
 * rest.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AppMeta extends MessageNano {
	private static volatile AppMeta[] _emptyArray;
	/**
	 * Must be non-null when serializing, since computeSerializedSize and writeTo call equals on
	 * it; clear sets it to an empty string.
	 */
	public String appVer;
	public String channel;
	public long appProtocol;

	public AppMeta() {
		clear();
	}

	public static AppMeta[] emptyArray() {
		if (AppMeta._emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (AppMeta._emptyArray == null)
					AppMeta._emptyArray = new AppMeta[0];
			}
		}
		return AppMeta._emptyArray;
	}

	public static AppMeta parseFrom(final CodedInputByteBufferNano input)
			throws IOException {
		return new AppMeta().mergeFrom(input);
	}

	public static AppMeta parseFrom(final byte[] data)
			throws InvalidProtocolBufferNanoException {
		// MessageNano.mergeFrom wraps the array and reports malformed bytes as
		// InvalidProtocolBufferNanoException.
		return MessageNano.mergeFrom(new AppMeta(),
				data);
	}

	public AppMeta clear() {
		this.appVer = "";
		this.channel = "";
		this.appProtocol = 0L;
		this.cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (!this.appVer.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(1, this.appVer);
		if (!this.channel.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(2, this.channel);
		// An int64 takes a varint of 1 to 10 bytes after its single tag byte.
		if (this.appProtocol != 0L)
			size += CodedOutputByteBufferNano.computeInt64Size(3,
					this.appProtocol);
		return size;
	}

	@Override
	public AppMeta mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
			// Tags 10 and 18 are fields 1 and 2 with length-delimited wire type (1 << 3 | 2 = 10),
			// and tag 24 is field 3 as a varint.
			case 10:
				this.appVer = input.readString();
				break;
			case 18:
				this.channel = input.readString();
				break;
			case 24:
				this.appProtocol = input.readInt64();
				break;
			}
		}
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano output)
			throws IOException {
		if (!this.appVer.equals(""))
			output.writeString(1, this.appVer);
		if (!this.channel.equals(""))
			output.writeString(2, this.channel);
		if (this.appProtocol != 0L)
			output.writeInt64(3, this.appProtocol);
		super.writeTo(output);
	}
}
