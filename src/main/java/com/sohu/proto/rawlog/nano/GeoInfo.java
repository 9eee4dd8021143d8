/*
 * Carries a city name, coordinate and accuracy text, a ts int, and several aoi and ba text values
 * as protobuf nano fields 1 to 11. Coordinates stay as strings exactly as given; nothing here
 * parses or checks them. Each string is written only when non-empty, and ts only when non-zero.
 * computeSerializedSize and writeTo test the fields in the same order under the same conditions,
 * so a new field has to be added to clear, to both of them and to mergeFrom together.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GeoInfo extends MessageNano {
	private static volatile GeoInfo[] _emptyArray;
	/**
	 * Each string field must be non-null before serializing, since equals is called on it; clear
	 * sets each to an empty string.
	 */
	public String city;
	public String latitude;
	public String longitude;
	public String accuracy;
	public int ts;
	public String aoiCode;
	public String aoiCenterPoint;
	public String aoiId;
	public String aoiName;
	public String baName;
	public String baCenterPoint;

	public GeoInfo() {
		clear();
	}

	public static GeoInfo[] emptyArray() {
		if (GeoInfo._emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (GeoInfo._emptyArray == null)
					GeoInfo._emptyArray = new GeoInfo[0];
			}
		}
		return GeoInfo._emptyArray;
	}

	public static GeoInfo parseFrom(final CodedInputByteBufferNano input)
			throws IOException {
		return new GeoInfo().mergeFrom(input);
	}

	public static GeoInfo parseFrom(final byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new GeoInfo(),
				data);
	}

	public GeoInfo clear() {
		this.city = "";
		this.latitude = "";
		this.longitude = "";
		this.accuracy = "";
		// ts defaults to 0, which is also the value treated as absent, so a real 0 cannot be told
		// apart from unset after a round trip.
		this.ts = 0;
		this.aoiCode = "";
		this.aoiCenterPoint = "";
		this.aoiId = "";
		this.aoiName = "";
		this.baName = "";
		this.baCenterPoint = "";
		this.cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (!this.city.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(1, this.city);
		if (!this.latitude.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(2,
					this.latitude);
		if (!this.longitude.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(3,
					this.longitude);
		if (!this.accuracy.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(4,
					this.accuracy);
		if (this.ts != 0)
			size += CodedOutputByteBufferNano.computeInt32Size(5, this.ts);
		if (!this.aoiCode.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(6, this.aoiCode);
		if (!this.aoiCenterPoint.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(7,
					this.aoiCenterPoint);
		if (!this.aoiId.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(8, this.aoiId);
		if (!this.aoiName.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(9, this.aoiName);
		// The tags for fields 10 and 11 (82 and 90) still fit in one byte, because one-byte tags
		// reach up to field 15.
		if (!this.baName.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(10, this.baName);
		if (!this.baCenterPoint.equals(""))
			size += CodedOutputByteBufferNano.computeStringSize(11,
					this.baCenterPoint);
		return size;
	}

	@Override
	public GeoInfo mergeFrom(final CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			final int tag = input.readTag();
			switch (tag) {
			default:
				// Unrecognized tags are skipped, so data carrying fields this class lacks still
				// parses. A false result marks an end-group tag and ends the message.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			case 0:
				return this;
			// A string field's tag is its number shifted left by 3 plus wire type 2: city is 1 <<
			// 3 | 2 = 10, and baCenterPoint is 11 << 3 | 2 = 90.
			case 10:
				this.city = input.readString();
				break;
			case 18:
				this.latitude = input.readString();
				break;
			case 26:
				this.longitude = input.readString();
				break;
			case 34:
				this.accuracy = input.readString();
				break;
			// ts is the only varint field here: 5 << 3 | 0 = 40. If a tag appears twice, the later
			// value replaces the earlier one.
			case 40:
				this.ts = input.readInt32();
				break;
			case 50:
				this.aoiCode = input.readString();
				break;
			case 58:
				this.aoiCenterPoint = input.readString();
				break;
			case 66:
				this.aoiId = input.readString();
				break;
			case 74:
				this.aoiName = input.readString();
				break;
			case 82:
				this.baName = input.readString();
				break;
			case 90:
				this.baCenterPoint = input.readString();
				break;
			}
		}
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano output)
			throws IOException {
		if (!this.city.equals(""))
			output.writeString(1, this.city);
		if (!this.latitude.equals(""))
			output.writeString(2, this.latitude);
		if (!this.longitude.equals(""))
			output.writeString(3, this.longitude);
		if (!this.accuracy.equals(""))
			output.writeString(4, this.accuracy);
		if (this.ts != 0)
			output.writeInt32(5, this.ts);
		if (!this.aoiCode.equals(""))
			output.writeString(6, this.aoiCode);
		if (!this.aoiCenterPoint.equals(""))
			output.writeString(7, this.aoiCenterPoint);
		if (!this.aoiId.equals(""))
			output.writeString(8, this.aoiId);
		if (!this.aoiName.equals(""))
			output.writeString(9, this.aoiName);
		if (!this.baName.equals(""))
			output.writeString(10, this.baName);
		if (!this.baCenterPoint.equals(""))
			output.writeString(11, this.baCenterPoint);
		super.writeTo(output);
	}
}
