/*
 * Builds and parses the byte frames exchanged with the watch and compares them as hex strings from
 * ByteUtil. getSendData and getTlvSendData build outgoing commands. splitReceiveData checks a
 * reply's length byte and strips it, and getValueByHex reads the status code. parseActiveResult
 * reads a measurement result, and ActiveDataParser.parseTotalTemp reads a little-endian
 * temperature record given as hex.
 */
package com.study.wearlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.study.wearlink.model.dataparse.ActiveDataParser;
import com.study.wearlink.model.dataparse.bean.TempFrameData;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.util.ByteUtil;
import com.tlv.core.TlvEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The frames that the watch link sends and reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class HiWearParamsTest {

    @Test
    public void commandFrames() {
        assertEquals("000000030101A1020101",
                ByteUtil.bytes2HexStr(HiWearParams.getSendData(HiWearParams.TYPE_ACTIVE_SMART, HiWearParams.OPEN)));
        // the type is its low byte and the length counts the bytes of the joined values
        assertEquals("9A0400000002", ByteUtil.bytes2HexStr(HiWearParams.getTlvSendData(-102, TlvEncoder.encodeInt(2))));
        // Values are joined in order and the hex string is appended as given: 4 + 8 + 2 = 14
        // bytes, written as 0E after the type.
        assertEquals("8F0E0000000100000000000000020001",
                ByteUtil.bytes2HexStr(HiWearParams.getTlvSendData(143, TlvEncoder.ofInt(1), TlvEncoder.ofLong(2), "0001")));
        // With no values the result is an empty array, not a header with length zero.
        assertEquals(0, HiWearParams.getTlvSendData(143).length);
    }

    @Test
    public void statusReplyGivesItsCodeAndAWrongLengthIsDropped() {
        // The length byte 04 matches the four bytes after it; the result keeps the type byte and
        // the rest and drops only the length byte.
        byte[] split = HiWearParams.splitReceiveData(ByteUtil.hexStr2Bytes("7F04000372D6"));
        assertArrayEquals(ByteUtil.hexStr2Bytes("7F000372D6"), split);
        // 0x000372D6, read big-endian from the four bytes after the type, is 196608 + 29398 =
        // 226006.
        assertEquals(226006, HiWearParams.getValueByHex(split));
        // A length byte of 05 with only four bytes after it, or a frame with no length byte, gives
        // null.
        assertNull(HiWearParams.splitReceiveData(ByteUtil.hexStr2Bytes("7F05000372D6")));
        assertNull(HiWearParams.splitReceiveData(new byte[]{0x7F}));
    }

    @Test
    public void measurementResultFrame() {
        // Fields end to end: error code 2, an eight-byte timestamp, risk levels 2 and 3, the two
        // floats as their raw bit patterns, then advice number 1; the asserts read them in that
        // order.
        String frame = "8F1A" + "0002" + "0000018C0000AA00" + "0002" + "0003"
                + Integer.toHexString(Float.floatToIntBits(36.5f)) + Integer.toHexString(Float.floatToIntBits(17.25f)) + "00000001";
        ActiveResultBean bean = HiWearParams.parseActiveResult(ByteUtil.hexStr2Bytes(frame));
        assertEquals(2, bean.getErrorCode());
        assertEquals(0x18C0000AA00L, bean.getTimestamp());
        assertEquals(2, bean.getRespRiskLevel());
        assertEquals(3, bean.getShowRespRiskLevel());
        assertEquals(36.5f, bean.getTemperature(), 0f);
        assertEquals(17.25f, bean.getRespRate(), 0f);
        assertEquals(1, bean.getAdviceNumber());
        // a frame cut short sets nothing
        assertEquals(0, HiWearParams.parseActiveResult(ByteUtil.hexStr2Bytes("8F1A0002")).getErrorCode());
    }

    @Test
    public void realTimeTemperatureFrameIsLittleEndianAndAShortOneSetsNothing() {
        // time 0x65000000 s, body 365, skin 336, ambient 250 (0.1 °C), confidence 88
        TempFrameData frame = ActiveDataParser.parseTotalTemp("00000065" + "6D01" + "5001" + "FA00" + "58");
        // The seconds field is scaled to milliseconds.
        assertEquals(0x65000000L * 1000L, frame.getTimestamp());
        assertEquals(365, frame.getBodyTemp());
        assertEquals(336, frame.getSkinTemp());
        assertEquals(250, frame.getAmbTemp());
        assertEquals(88, frame.getConfidence());
        // Six bytes end before the temperature fields are complete, so the timestamp and body
        // temperature both stay 0.
        TempFrameData broken = ActiveDataParser.parseTotalTemp("000000656D01");
        assertEquals(0L, broken.getTimestamp());
        assertEquals(0, broken.getBodyTemp());
    }
}
