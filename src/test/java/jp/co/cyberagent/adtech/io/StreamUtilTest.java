/*
 * Robolectric tests of the stream helpers: reading whole streams, writing, flushing and closing,
 * and the results for null and empty input. timingOut imitates a socket that delivers its data in
 * one read and then throws SocketTimeoutException. This shows that StreamUtilBase.read returns the
 * bytes it already has when the timeout comes.
 */
package jp.co.cyberagent.adtech.io;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StreamUtilTest {

    /** Gives its bytes in one read, then times out like a socket with no more data. */
    private static InputStream timingOut(byte[] bytes) {
        return new InputStream() {
            // An empty array counts as already sent, so the first read throws the timeout at once.
            private boolean sent = bytes.length == 0;

            @Override
            public int read() {
                // The single-byte read always reports end of stream; data is delivered only
                // through read(byte[]).
                return -1;
            }

            @Override
            public int read(byte[] buffer) throws IOException {
                if (sent) {
                    throw new SocketTimeoutException();
                }
                sent = true;
                // The caller's buffer must hold all the bytes; the tests pass at most two.
                System.arraycopy(bytes, 0, buffer, 0, bytes.length);
                return bytes.length;
            }
        };
    }

    @Test
    public void streamsReadWriteAndClose() throws Exception {
        byte[] abc = "abc".getBytes("US-ASCII");
        assertArrayEquals(abc, InputStreamUtil.read(new ByteArrayInputStream(abc)));
        // InputStreamUtil.read returns null for an empty stream, whereas StreamUtilBase.read below
        // returns an empty array.
        assertNull(InputStreamUtil.read(new ByteArrayInputStream(new byte[0])));
        assertNull(InputStreamUtil.read((InputStream) null));
        assertArrayEquals(abc, InputStreamReaderUtil.read(new InputStreamReader(new ByteArrayInputStream(abc))));
        byte[] text = "a\u00e9\u6f22".getBytes("UTF-8");
        // Text with two- and three-byte UTF-8 characters must come back as exactly the same bytes.
        assertArrayEquals(text, InputStreamReaderUtil.read(new InputStreamReader(new ByteArrayInputStream(text), "UTF-8")));
        assertTrue(InputStreamUtil.close(new ByteArrayInputStream(abc)));
        assertFalse(InputStreamReaderUtil.close(null));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(OutputStreamUtil.write(out, abc));
        // Writes two chars from offset 1, "yz", after "abc", which gives "abcyz".
        assertTrue(OutputStreamUtil.write(out, "xyz".toCharArray(), 1, 2));
        assertEquals("abcyz", out.toString("US-ASCII"));
        assertFalse(OutputStreamUtil.write(null, abc));
        assertFalse(OutputStreamUtil.close(null));

        assertTrue(StreamUtil.flush(out));
        assertFalse(StreamUtil.flush(null));
        assertTrue(StreamUtil.isAvailable(new ByteArrayInputStream(abc)));
        // The OR form is true when any stream has bytes available; a null among them does not stop
        // the check.
        assertTrue(StreamUtil.isAvailableOR(null, new ByteArrayInputStream(abc)));
        assertEquals(0, StreamUtil.available(null));
        assertNull(StreamUtil.getFileInputStream("/no/such/file"));
        // empty reports true for a null output stream.
        assertTrue(StreamUtil.empty((OutputStream) null));
    }

    @Test
    public void streamUtilBaseReturnsWhatItHasOnASocketTimeout() throws Exception {
        byte[] ab = "ab".getBytes("US-ASCII");
        // Two bytes arrive on the first read, the timeout on the second is caught, and the two
        // bytes are returned.
        assertArrayEquals(ab, StreamUtilBase.read(timingOut(ab)));
        assertArrayEquals(new byte[0], StreamUtilBase.read(timingOut(new byte[0])));
        assertArrayEquals(ab, StreamUtil.read(new ByteArrayInputStream(ab)));
        assertNull(StreamUtilBase.read((InputStream) null));
    }
}
