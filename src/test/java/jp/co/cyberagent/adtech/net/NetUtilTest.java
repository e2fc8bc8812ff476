/*
 * Robolectric test of NetUtil's parameter and MIME maps and its listener callbacks. Parameters are
 * stored as strings, a HashMapEX is merged over existing keys, and notify calls made before a
 * listener is set reach no one.
 */
package jp.co.cyberagent.adtech.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.adtech.HashMapEX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

    @Test
    public void netUtilKeepsParamsAndMimesAndNotifiesItsListener() {
        NetUtil net = new NetUtil();
        // int and long values are kept as their decimal strings, "1" and "2".
        net.setParam("int", 1);
        net.setParam("long", 2L);
        net.setParam("text", "a");
        HashMapEX more = new HashMapEX();
        // Merging this map replaces the "a" stored under "text" with "b"; a null map is refused
        // with false.
        more.set("text", "b");
        assertTrue(net.setParam(more));
        assertFalse(net.setParam((HashMapEX) null));
        assertEquals("1", net.params.get("int"));
        assertEquals("2", net.params.get("long"));
        assertEquals("b", net.params.get("text"));
        net.setMime("file", "image/png");
        assertEquals("image/png", net.mimes.get("file"));

        // No listener is set yet, so this start is lost, and the event list shows only one
        // "start".
        net.notifyStart();
        List<String> events = new ArrayList<>();
        net.setListener(new NetUtil.NetUtilListener() {
            public void onStart(NetUtil n) {
                events.add("start");
            }

            public void onEnd(NetUtil n) {
                events.add("end");
            }

            public void onProgress(NetUtil n, float progress, long recv, long total) {
                events.add(progress + " " + recv + "/" + total);
            }
        });
        net.notifyStart();
        // While totalByte and contentLength are both zero, progress is -1.0. After 50 of 200 bytes
        // it is 50 / 200 = 0.25.
        net.notifyProgress();
        net.totalByte = 50;
        net.contentLength = 200;
        net.notifyProgress();
        net.notifyEnd();
        assertEquals("[start, -1.0 0/0, 0.25 50/200, end]", events.toString());
    }
}
