/*
 * Checks the byte forms the log writer produces. The first test writes two length-delimited logs
 * into one stream, reads them back with a coded input, and expects equal messages and no extra
 * bytes. The second test turns one log's bytes into an ISO-8859-1 string and back, then parses it.
 */
package com.sohu.quicknews.reportModel.log;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.sohu.proto.rawlog.nano.GeoInfo;
import com.sohu.proto.rawlog.nano.Log;
import com.sohu.proto.rawlog.nano.LogTime;
import com.sohu.proto.rawlog.nano.ReportReason;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProtoSerializerTest {

    /**
     * The nested messages are set so the round trip also covers them, and the event number keeps
     * the two samples apart.
     */
    private static Log sample(int event) {
        Log log = new Log();
        log.event = event;
        log.session = "s-" + event;
        log.dislikeReason = new String[]{"1#a", "2#b"};
        log.logTime = new LogTime();
        log.geoInfo = new GeoInfo();
        log.reportReason = new ReportReason();
        return log;
    }

    @Test
    public void delimitedLogsSplitBackIntoEqualMessages() throws Exception {
        Log first = sample(3);
        Log second = sample(6);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Both logs go into one stream, each with its length in front.
        ProtoSerializer.writeDelimitedTo(first, out);
        ProtoSerializer.writeDelimitedTo(second, out);

        CodedInputByteBufferNano in = CodedInputByteBufferNano.newInstance(out.toByteArray());
        Log[] read = new Log[2];
        for (int i = 0; i < 2; i++) {
            read[i] = new Log();
            // readMessage reads the length first, so each message stops at its own end even though
            // the buffer holds both.
            in.readMessage(read[i]);
        }
        // Reaching the end shows that the two writes added nothing beyond the two messages.
        assertTrue(in.isAtEnd());
        assertTrue(MessageNano.messageNanoEquals(first, read[0]));
        assertTrue(MessageNano.messageNanoEquals(second, read[1]));
        // The repeated string field comes back with its values in the original order.
        assertArrayEquals(new String[]{"1#a", "2#b"}, read[1].dislikeReason);
    }

    @Test
    public void offlineStringFormKeepsTheBytes() throws Exception {
        // ReportManager stores failed logs as ISO-8859-1 text and parses them back on resend.
        byte[] bytes = ProtoSerializer.toBytes(sample(9));
        // ISO-8859-1 maps each byte value from 0 to 255 to exactly one character, so the string
        // can be turned back into the same bytes.
        Log back = Log.parseFrom(new String(bytes, "ISO-8859-1").getBytes("ISO-8859-1"));
        assertEquals(9, back.event);
        assertEquals("s-9", back.session);
    }
}
