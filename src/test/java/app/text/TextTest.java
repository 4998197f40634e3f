package app.text;

import static org.junit.Assert.*;

import okio.Buffer;
import okio.ByteString;
import okio.SegmentedByteString;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class TextTest {

    @Test
    public void readUtf8LineDropsLfOrCrLf() throws Exception {
        Buffer buffer = new Buffer().writeUtf8("ab\r\ncd\n\nef");
        assertEquals("ab", BufferLines.readUtf8Line(buffer, buffer.indexOf((byte) '\n')));
        assertEquals("cd", BufferLines.readUtf8Line(buffer, buffer.indexOf((byte) '\n')));
        assertEquals("", BufferLines.readUtf8Line(buffer, 0));
        assertEquals("ef", buffer.readUtf8());
    }

    @Test
    public void segmentIndexFindsTheSegmentHoldingAByte() {
        Buffer buffer = new Buffer();
        for (int i = 0; i < 3; i++) {
            buffer.write(new byte[8192]);
        }
        SegmentedByteString snapshot = (SegmentedByteString) buffer.snapshot();
        assertEquals(0, SegmentSearch.segmentIndex(snapshot, 0));
        assertEquals(0, SegmentSearch.segmentIndex(snapshot, 8191));
        assertEquals(1, SegmentSearch.segmentIndex(snapshot, 8192));
        assertEquals(2, SegmentSearch.segmentIndex(snapshot, 3 * 8192 - 1));
    }

    @Test
    public void binarySearchGivesTheIndexOrMinusTheInsertionPointMinusOne() {
        int[] array = {3, 5, 9};
        assertEquals(1, SegmentSearch.binarySearch(array, 5, 0, 3));
        assertEquals(-3, SegmentSearch.binarySearch(array, 6, 0, 3));
        assertEquals(-1, SegmentSearch.binarySearch(array, 1, 0, 3));
        assertEquals(-4, SegmentSearch.binarySearch(array, 10, 0, 3));
    }

    @Test
    public void utf8CharCountCountsUtf16CharsAndRejectsControlsAndMalformedBytes() {
        byte[] text = "a\u00e9\u20ac\ud83d\ude00b".getBytes(StandardCharsets.UTF_8);
        assertEquals(3, Utf8Codec.utf8CharCount(text, 3));
        assertEquals(6, Utf8Codec.utf8CharCount(text, 5));
        assertEquals(6, Utf8Codec.utf8CharCount(text, 100));
        assertEquals(2, Utf8Codec.utf8CharCount("a\nb".getBytes(StandardCharsets.UTF_8), 2));
        assertEquals(-1, Utf8Codec.utf8CharCount("a\u0001b".getBytes(StandardCharsets.UTF_8), 3));
        assertEquals(-1, Utf8Codec.utf8CharCount(new byte[]{'a', (byte) 0xc3}, 2));
        assertEquals(-1, Utf8Codec.utf8CharCount(new byte[]{(byte) 0xc0, (byte) 0x80}, 1));
        assertEquals(-1, Utf8Codec.utf8CharCount(new byte[]{(byte) 0xed, (byte) 0xa0, (byte) 0x80}, 1));
    }

    @Test
    public void parseHexDigitTakesBothCasesAndThrowsOnOthers() {
        assertEquals(0, Utf8Codec.parseHexDigit('0'));
        assertEquals(10, Utf8Codec.parseHexDigit('a'));
        assertEquals(15, Utf8Codec.parseHexDigit('F'));
        assertThrows(IllegalArgumentException.class, () -> Utf8Codec.parseHexDigit('g'));
    }

    @Test
    public void copyToBufferWritesTheByteStringsBytes() {
        Buffer buffer = new Buffer();
        Utf8Codec.copyToBuffer(ByteString.encodeUtf8("hello"), buffer, 1, 3);
        assertEquals("ell", buffer.readUtf8());
    }

    @Test
    public void hexTablesHoldTheSixteenDigits() {
        assertEquals("0123456789abcdef", new String(BufferLines.getHexDigits(), StandardCharsets.UTF_8));
        assertEquals("0123456789abcdef", new String(Utf8Codec.getHexDigitChars()));
    }
}
