/*
 * Holds one log record as a protocol-buffer nano message and converts it to and from the wire
 * format. clear() gives every field its default, and writeTo() and computeSerializedSize() both
 * skip any field still at that default, so the two methods must test the same conditions in the
 * same field order or the computed size will not match the bytes written. mergeFrom() reads tags
 * until the input ends: it overwrites scalars, merges nested messages into any instance already
 * held, appends to dislikeReason and drops enum numbers outside each accepted range. The parseFrom
 * helpers run that merge on a fresh instance, so their results start from the defaults.
 */
package com.sohu.proto.rawlog.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Log extends MessageNano {
    /**
     * Shared zero-length array, created on the first emptyArray() call; volatile so the
     * double-checked lock in emptyArray() publishes the finished array to other threads.
     */
    private static volatile Log[] _emptyArray;
    public ActionFrom actionFrom;
    public ActionMeasure actionMeasure;
    /**
     * Field 23; mergeFrom stores only the values 0 to 2.
     */
    public int actionStatus;
    public AppMeta appMeta;
    /**
     * Repeated field 20. clear() sets it to the library's empty array rather than null, and
     * mergeFrom grows it by copying into a new, longer array.
     */
    public String[] dislikeReason;
    public EntityDetail entityDetail;
    /**
     * Field 13; mergeFrom stores only the values 0 to 5.
     */
    public int entityType;
    /**
     * Field 3; mergeFrom stores only the values 0 to 11.
     */
    public int event;
    public int eventCounter;
    public GeoInfo geoInfo;
    public boolean isServer;
    public LogTime logTime;
    /**
     * Field 1, whose default is 17011118 rather than zero.
     */
    public int logVer;
    /**
     * Field 5; mergeFrom stores only the values 0 to 5.
     */
    public int login;
    public Network network;
    public PhoneMeta phoneMeta;
    public int recCounter;
    public RecUniqPar recUniqPar;
    public ReportReason reportReason;
    public String session;
    /**
     * Field 22; mergeFrom stores only the values 0 to 8.
     */
    public int socialMedia;
    public UID uid;
    public UserReview userReview;

    /**
     * Hands out one shared zero-length array, creating it under the library's lazy-init lock. The
     * second null check stops two threads that both saw null from each creating an array.
     */
    public static Log[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Log[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starts from the same defaults that serialization treats as absent and that parsing falls
     * back to.
     */
    public Log() {
        this.clear();
    }

    /**
     * Resets every field to the value writeTo treats as absent and returns this, so calls can be
     * chained. Setting cachedSize to -1 discards any size cached by an earlier getSerializedSize,
     * so the next call recomputes it.
     */
    public Log clear() {
        this.logVer = 17011118;
        this.session = "";
        this.event = 0;
        this.eventCounter = 0;
        this.login = 0;
        this.logTime = null;
        this.uid = null;
        this.phoneMeta = null;
        this.appMeta = null;
        this.geoInfo = null;
        this.network = null;
        this.actionFrom = null;
        this.entityType = 0;
        this.entityDetail = null;
        this.actionMeasure = null;
        this.recCounter = 0;
        this.isServer = false;
        this.reportReason = null;
        this.recUniqPar = null;
        this.dislikeReason = WireFormatNano.EMPTY_STRING_ARRAY;
        this.userReview = null;
        this.socialMedia = 0;
        this.actionStatus = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes the fields in ascending field-number order, each one only when it differs from its
     * clear() default. String fields are tested with equals, so they must be non-null here.
     * Example: a fresh Log with only event = 3 writes just tag 24 (field 3, wire type 0) followed
     * by the varint 3.
     */
    @Override  // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The default of 17011118 is never sent. A reader that sees no field 1 keeps the 17011118
        // set by its own clear(), so the value still round-trips.
        if(this.logVer != 17011118) {
            output.writeInt32(1, this.logVer);
        }

        if(!this.session.equals("")) {
            output.writeString(2, this.session);
        }

        if(this.event != 0) {
            output.writeInt32(3, this.event);
        }

        if(this.eventCounter != 0) {
            output.writeInt32(4, this.eventCounter);
        }

        if(this.login != 0) {
            output.writeInt32(5, this.login);
        }

        if(this.logTime != null) {
            output.writeMessage(6, this.logTime);
        }

        if(this.uid != null) {
            output.writeMessage(7, this.uid);
        }

        if(this.phoneMeta != null) {
            output.writeMessage(8, this.phoneMeta);
        }

        if(this.appMeta != null) {
            output.writeMessage(9, this.appMeta);
        }

        if(this.geoInfo != null) {
            output.writeMessage(10, this.geoInfo);
        }

        if(this.network != null) {
            output.writeMessage(11, this.network);
        }

        if(this.actionFrom != null) {
            output.writeMessage(12, this.actionFrom);
        }

        if(this.entityType != 0) {
            output.writeInt32(13, this.entityType);
        }

        if(this.entityDetail != null) {
            output.writeMessage(14, this.entityDetail);
        }

        if(this.actionMeasure != null) {
            output.writeMessage(15, this.actionMeasure);
        }

        if(this.recCounter != 0) {
            output.writeInt32(16, this.recCounter);
        }

        // isServer is written only when true, so false costs no bytes.
        if(this.isServer) {
            output.writeBool(17, this.isServer);
        }

        if(this.reportReason != null) {
            output.writeMessage(18, this.reportReason);
        }

        if(this.recUniqPar != null) {
            output.writeMessage(19, this.recUniqPar);
        }

        // Each non-null element becomes its own field-20 entry, not a packed list. Null elements
        // are skipped, which matches the count taken in computeSerializedSize.
        if(this.dislikeReason != null && this.dislikeReason.length > 0) {
            int index = 0;
            while(index < this.dislikeReason.length) {
                String reason = this.dislikeReason[index];
                if(reason != null) {
                    output.writeString(20, reason);
                }

                ++index;
            }
        }

        if(this.userReview != null) {
            output.writeMessage(21, this.userReview);
        }

        if(this.socialMedia != 0) {
            output.writeInt32(22, this.socialMedia);
        }

        if(this.actionStatus != 0) {
            output.writeInt32(23, this.actionStatus);
        }

        super.writeTo(output);
    }

    /**
     * Adds up the bytes writeTo would emit, using the same skip conditions. The library caches
     * this total and writes it as the length prefix when a Log is nested in another message, so
     * any divergence from writeTo corrupts the output.
     */
    @Override  // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.logVer != 17011118) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.logVer);
        }

        if(!this.session.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.session);
        }

        if(this.event != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.event);
        }

        if(this.eventCounter != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.eventCounter);
        }

        if(this.login != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.login);
        }

        if(this.logTime != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.logTime);
        }

        if(this.uid != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.uid);
        }

        if(this.phoneMeta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.phoneMeta);
        }

        if(this.appMeta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.appMeta);
        }

        if(this.geoInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.geoInfo);
        }

        if(this.network != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.network);
        }

        if(this.actionFrom != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.actionFrom);
        }

        if(this.entityType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.entityType);
        }

        if(this.entityDetail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.entityDetail);
        }

        if(this.actionMeasure != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.actionMeasure);
        }

        if(this.recCounter != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.recCounter);
        }

        if(this.isServer) {
            size += CodedOutputByteBufferNano.computeBoolSize(17, this.isServer);
        }

        if(this.reportReason != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.reportReason);
        }

        if(this.recUniqPar != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.recUniqPar);
        }

        // Sums the length-prefixed bytes of each non-null string without its tag, then adds the
        // tags in one step below. Example: reasons {"ab", null, "c"} give count 2 and dataSize
        // (1+2)+(1+1) = 5, so 5 + 2*2 = 9 bytes are added.
        if(this.dislikeReason != null && this.dislikeReason.length > 0) {
            int count = 0;
            int index = 0;
            int dataSize = 0;
            while(index < this.dislikeReason.length) {
                String reason = this.dislikeReason[index];
                if(reason != null) {
                    ++count;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(reason);
                }

                ++index;
            }

            // every present element carries a two-byte tag for field 20
            size = size + dataSize + count * 2;
        }

        if(this.userReview != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.userReview);
        }

        if(this.socialMedia != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, this.socialMedia);
        }

        if(this.actionStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, this.actionStatus);
        }

        return size;
    }

    /**
     * Reads tags until readTag returns 0 at the end of the input. Each tag packs the field number
     * and wire type as number*8 + type; for example, 50 is field 6 with type 2, a length-delimited
     * LogTime. Nothing is cleared first, so fields absent from the input keep their current
     * values.
     */
    @Override  // com.google.protobuf.nano.MessageNano
    public Log mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    this.logVer = input.readInt32();
                    break;
                }
                case 18: {
                    this.session = input.readString();
                    break;
                }
                // The number is read in every case, which keeps the stream aligned, but only 0 to
                // 11 are stored. Any other value is discarded and event keeps its previous value.
                case 24: {
                    int value = input.readInt32();
                    switch(value) {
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
                        case 11: {
                            this.event = value;
                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case 32: {
                    this.eventCounter = input.readInt32();
                    break;
                }
                // Same pattern as field 3: only 0 to 5 replace login.
                case 40: {
                    int value = input.readInt32();
                    switch(value) {
                        case 0: 
                        case 1: 
                        case 2: 
                        case 3: 
                        case 4: 
                        case 5: {
                            this.login = value;
                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                // A repeated occurrence of field 6 merges into the LogTime already held instead of
                // replacing it. The other nested-message cases below follow the same pattern.
                case 50: {
                    if(this.logTime == null) {
                        this.logTime = new LogTime();
                    }

                    input.readMessage(this.logTime);
                    break;
                }
                case 58: {
                    if(this.uid == null) {
                        this.uid = new UID();
                    }

                    input.readMessage(this.uid);
                    break;
                }
                case 66: {
                    if(this.phoneMeta == null) {
                        this.phoneMeta = new PhoneMeta();
                    }

                    input.readMessage(this.phoneMeta);
                    break;
                }
                case 74: {
                    if(this.appMeta == null) {
                        this.appMeta = new AppMeta();
                    }

                    input.readMessage(this.appMeta);
                    break;
                }
                case 82: {
                    if(this.geoInfo == null) {
                        this.geoInfo = new GeoInfo();
                    }

                    input.readMessage(this.geoInfo);
                    break;
                }
                case 90: {
                    if(this.network == null) {
                        this.network = new Network();
                    }

                    input.readMessage(this.network);
                    break;
                }
                case 98: {
                    if(this.actionFrom == null) {
                        this.actionFrom = new ActionFrom();
                    }

                    input.readMessage(this.actionFrom);
                    break;
                }
                // Field 13: only 0 to 5 replace entityType.
                case 104: {
                    int value = input.readInt32();
                    switch(value) {
                        case 0: 
                        case 1: 
                        case 2: 
                        case 3: 
                        case 4: 
                        case 5: {
                            this.entityType = value;
                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case 114: {
                    if(this.entityDetail == null) {
                        this.entityDetail = new EntityDetail();
                    }

                    input.readMessage(this.entityDetail);
                    break;
                }
                case 122: {
                    if(this.actionMeasure == null) {
                        this.actionMeasure = new ActionMeasure();
                    }

                    input.readMessage(this.actionMeasure);
                    break;
                }
                // Tag 128 is field 16 with wire type 0. From field 16 on, every tag takes two
                // varint bytes.
                case 128: {
                    this.recCounter = input.readInt32();
                    break;
                }
                case 136: {
                    this.isServer = input.readBool();
                    break;
                }
                case 146: {
                    if(this.reportReason == null) {
                        this.reportReason = new ReportReason();
                    }

                    input.readMessage(this.reportReason);
                    break;
                }
                case 154: {
                    if(this.recUniqPar == null) {
                        this.recUniqPar = new RecUniqPar();
                    }

                    input.readMessage(this.recUniqPar);
                    break;
                }
                // Appends every consecutive field-20 string to any reasons already held. For all
                // but the last entry, the loop reads a string and then the next tag, which the
                // count guarantees is 162. The tag after the last string is left for the outer
                // readTag. Example: 2 existing reasons and 3 incoming give a 5-slot array; the
                // loop fills slots 2 and 3, and slot 4 is read after it.
                case 162: {
                    // number of consecutive field-20 entries starting here
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                    int index = this.dislikeReason == null ? 0 : this.dislikeReason.length;
                    String[] newArray = new String[index + arrayLength];
                    if(index != 0) {
                        System.arraycopy(this.dislikeReason, 0, newArray, 0, index);
                    }

                    while(index < newArray.length - 1) {
                        newArray[index] = input.readString();
                        input.readTag();
                        ++index;
                    }

                    newArray[index] = input.readString();
                    this.dislikeReason = newArray;
                    break;
                }
                case 170: {
                    if(this.userReview == null) {
                        this.userReview = new UserReview();
                    }

                    input.readMessage(this.userReview);
                    break;
                }
                // Field 22: only 0 to 8 replace socialMedia.
                case 176: {
                    int value = input.readInt32();
                    switch(value) {
                        case 0: 
                        case 1: 
                        case 2: 
                        case 3: 
                        case 4: 
                        case 5: 
                        case 6: 
                        case 7: 
                        case 8: {
                            this.socialMedia = value;
                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                // Field 23: only 0 to 2 replace actionStatus.
                case 184: {
                    int value = input.readInt32();
                    switch(value) {
                        case 0: 
                        case 1: 
                        case 2: {
                            this.actionStatus = value;
                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                // Any other tag is handed to the library to skip. If the library reports false,
                // parsing stops and returns the fields read so far.
                default: {
                    if(WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh Log. Malformed data raises
     * InvalidProtocolBufferNanoException instead of returning a partial message.
     */
    public static Log parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Log(), data);
    }

    /**
     * Reads from an already positioned stream into a fresh Log, stopping at the end of input or at
     * a tag the library declines.
     */
    public static Log parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Log().mergeFrom(input);
    }
}
