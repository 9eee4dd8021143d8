package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.b;
import com.google.protobuf.nano.c;
import com.google.protobuf.nano.e;

import java.io.IOException;

/**
 * The strings must not be null when sizing or writing. equals is called on them directly, so a
 * null throws NullPointerException.
 */
public final class AppMeta extends c {
	private static volatile AppMeta[] _emptyArray;
	public String appVer;
	public String channel;
	public long appProtocol;

	public AppMeta() {
		clear();
	}

	public static AppMeta[] emptyArray() {
		if (AppMeta._emptyArray == null) {
			synchronized (b.c) {
				if (AppMeta._emptyArray == null)
					AppMeta._emptyArray = new AppMeta[0];
			}
		}
		return AppMeta._emptyArray;
	}

	public static AppMeta parseFrom(final a input)
			throws IOException {
		return new AppMeta().mergeFrom(input);
	}

	public static AppMeta parseFrom(final byte[] data)
			throws InvalidProtocolBufferNanoException {
		return c.mergeFrom(new AppMeta(),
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
		// Empty strings and a zero appProtocol are left out, matching writeTo.
		if (!this.appVer.equals(""))
			size += CodedOutputByteBufferNano.b(1, this.appVer);
		if (!this.channel.equals(""))
			size += CodedOutputByteBufferNano.b(2, this.channel);
		if (this.appProtocol != 0L)
			size += CodedOutputByteBufferNano.b(3,
					this.appProtocol);
		return size;
	}

	@Override
	public AppMeta mergeFrom(final a input) throws IOException {
		while (true) {
			final int tag = input.a();
			switch (tag) {
			// Any other tag lands here, and parsing stops as soon as this check is false.
			default:
				if (!e.a(input, tag)) {
					return this;
				}
				break;
			case 0:
				return this;
			// Tags 10 and 18 are fields 1 and 2, length-delimited. Tag 24 is field 3 as a varint,
			// read into the long appProtocol.
			case 10:
				this.appVer = input.f();
				break;
			case 18:
				this.channel = input.f();
				break;
			case 24:
				this.appProtocol = input.c();
				break;
			}
		}
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano output)
			throws IOException {
		if (!this.appVer.equals(""))
			output.a(1, this.appVer);
		if (!this.channel.equals(""))
			output.a(2, this.channel);
		if (this.appProtocol != 0L)
			output.a(3, this.appProtocol);
		super.writeTo(output);
	}
}
