/*
 * Tests iWifi's static helpers on hand-built scan results, and isEnabled against Robolectric's
 * WifiManager. Scan results are first turned into iWifi entries, one per result in input order.
 * getUniqSSID then collapses them to one entry per SSID. isEnabled reads the Wi-Fi state only
 * after ContextUtil has been given the application and the Wi-Fi and location permissions are
 * granted.
 */
package jp.co.midavex.wutil;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import jp.co.cyberagent.adtech.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class iWifiTest {

    private static ScanResult scan(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The BSSID comes from the level, and Java's % keeps the sign: -70 % 40 is -30, giving
        // "...:20"; -40 gives "...:50" and -60 gives "...:30".
        result.BSSID = "00:11:22:33:44:" + (50 + level % 40);
        result.capabilities = "[WPA2]";
        result.frequency = 2412;
        result.level = level;
        return result;
    }

    @Test
    public void scanResultsBecomeOneEntryPerSsidKeepingTheStrongest() {
        // getScanResultsiWifi keeps every result and their order, so duplicate SSIDs survive:
        // entry 0 is the weaker "home" at -70.
        iWifi[] scans = iWifi.getScanResultsiWifi(Arrays.asList(scan("home", -70), scan("home", -40), scan("cafe", -60)));
        assertEquals(3, scans.length);
        assertEquals("home", scans[0].getSSID());
        assertEquals(-70, scans[0].getLevel());
        // get returns field values as strings, so the int frequency 2412 reads back as "2412".
        assertEquals("2412", scans[0].get("frequency"));
        assertTrue(scans[2].isSSID(new String[]{"x", "cafe"}));
        assertFalse(iWifi.empty(scans[0]));

        // Between the two "home" entries the higher level, -40, wins. The order of the result is
        // not checked, so each entry is tested by its SSID.
        iWifi[] uniq = iWifi.getUniqSSID(scans);
        assertEquals(2, uniq.length);
        for (iWifi wifi : uniq) {
            assertEquals(wifi.isSSID("home") ? -40 : -60, wifi.getLevel());
        }
        // Empty input is treated differently by the two helpers: an empty array gives null here,
        // while an empty list gives an empty array and a null list gives null.
        assertNull(iWifi.getUniqSSID(new iWifi[0]));
        assertEquals(0, iWifi.getScanResultsiWifi(Collections.<ScanResult>emptyList()).length);
        assertNull(iWifi.getScanResultsiWifi(null));
        assertTrue(iWifi.empty(new iWifi()));
    }

    @Test
    public void isEnabledNeedsTheWifiPermissionsAndFollowsTheWifiManager() {
        Application app = RuntimeEnvironment.getApplication();
        // isEnabled takes no context, so the application is registered with ContextUtil before the
        // first call.
        ContextUtil.initialize(app);
        // Without the granted permissions, isEnabled reports false.
        assertFalse(iWifi.isEnabled());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        assertTrue(iWifi.isEnabled());
        wifi.setWifiEnabled(false);
        assertFalse(iWifi.isEnabled());
    }
}
