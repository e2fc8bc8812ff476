/*
 * Robolectric tests of PackageManagerUtil and PermissionUtil, which both read the context held in
 * ContextUtil. Each test first checks results with the Robolectric application as that context.
 * Some tests then set ContextUtil.context to null to check the fallbacks: null, zero or false.
 * Permissions are granted and denied through the application's shadow, so the utilities see those
 * changes within the same test.
 */
package jp.co.cyberagent.adtech;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import jp.co.cyberagent.adtech.permission.PermissionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageAndPermissionTest {
    /**
     * The Robolectric application, taken afresh before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ContextUtil holds static state that other tests set to null, so each test puts it back
        // on the current application first.
        ContextUtil.initialize(app);
    }

    @Test
    public void packageManagerUtilDescribesThePackageAndTheDevice() {
        assertEquals("toolbox.m.incoming.stop", PackageManagerUtil.getPackageName());
        // For this package the postfix equals the segment after the last dot.
        assertEquals("stop", PackageManagerUtil.getPackageNamePostfix());
        assertFalse(PackageManagerUtil.isLite());
        assertEquals("stop/1.0", PackageManagerUtil.getSignature());
        assertEquals(1, PackageManagerUtil.getVersionCode());
        assertEquals(app.getFilesDir().getAbsolutePath(), PackageManagerUtil.getRoot());
        assertEquals(Build.VERSION.SDK_INT, PackageManagerUtil.getVersionSDK());
        assertEquals(Build.VERSION.RELEASE, PackageManagerUtil.getOsver());
        assertTrue(Arrays.asList(PackageManagerUtil.getInstalledApplications()).contains("toolbox.m.incoming.stop"));
        // Only the sizes are compared, since the list of processes depends on the runtime; the
        // names array must have one entry per process.
        assertEquals(PackageManagerUtil.getRunningAppProcesses().size(), PackageManagerUtil.getRunningAppProcessNames().length);
        // Robolectric reports no running services or tasks, so both arrays are empty rather than
        // null; null appears only in the no-context case below.
        assertEquals(0, PackageManagerUtil.getRunningServiceNames().length);
        assertEquals(0, PackageManagerUtil.getRunningTaskNames().length);

        String setting = "toolbox.m.incoming.stop.SettingActivity";
        // Disabling SettingActivity by class name must return true and also change the state read
        // back from the package manager.
        assertTrue(PackageManagerUtil.setComponentEnabledSetting(setting, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, setting)));

        // With the shared context cleared, every call below takes its fallback path.
        ContextUtil.context = null;
        assertNull(PackageManagerUtil.getPackageName());
        assertEquals(0, PackageManagerUtil.getVersionCode());
        assertNull(PackageManagerUtil.getVersionName());
        assertFalse(PackageManagerUtil.hasPackageManager());
        assertNull(PackageManagerUtil.getRunningServiceNames());
        // The ComponentName overload also returns false without a context, even though the
        // component itself exists.
        assertFalse(PackageManagerUtil.setComponentEnabledSetting(new ComponentName(app, setting), 0, 0));
    }

    @Test
    public void permissionUtilChecksGrantedAndDeniedPermissions() {
        // needToCheckPermission is expected to be true here, so the granted and denied results
        // below depend on actual grants.
        assertTrue(PermissionUtil.needToCheckPermission());
        // Nothing has been granted yet, so READ_CONTACTS counts as denied and not granted.
        assertTrue(PermissionUtil.isPermissionDenied(Manifest.permission.READ_CONTACTS));
        assertFalse(PermissionUtil.isPermissionGranted(Manifest.permission.READ_CONTACTS));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(PermissionUtil.isPermissionGranted(Manifest.permission.READ_CONTACTS));
        // READ_CONTACTS is now granted and CALL_PHONE is not: the OR of the two is true and the
        // AND is false. Denied-AND over CALL_PHONE alone is true, and denied-OR over READ_CONTACTS
        // alone is false.
        assertTrue(PermissionUtil.isPermissionGrantedOR(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS));
        assertFalse(PermissionUtil.isPermissionGrantedAND(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS));
        assertTrue(PermissionUtil.isPermissionDeniedAND(Manifest.permission.CALL_PHONE));
        assertFalse(PermissionUtil.isPermissionDeniedOR(Manifest.permission.READ_CONTACTS));
    }

    @Test
    public void permissionUtilOnNoPermissionsAndWithoutContext() {
        // No permission names are passed, only the state to compare against, so AND over an empty
        // set is true and OR over it is false.
        assertTrue(PermissionUtil.isPermissionAND(PackageManager.PERMISSION_GRANTED));
        assertFalse(PermissionUtil.isPermissionOR(PackageManager.PERMISSION_GRANTED));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContextUtil.context = null;
        // Without a context both checks return false, even for a permission just granted, so
        // granted and denied are not simple opposites.
        assertFalse(PermissionUtil.isPermissionGranted(Manifest.permission.READ_CONTACTS));
        assertFalse(PermissionUtil.isPermissionDenied(Manifest.permission.READ_CONTACTS));
    }

    @Test
    public void locationWifiAndBluetoothNeedTheirOwnPermissionsAndLocation() {
        // Coarse location plus the Wi-Fi and Bluetooth permissions are not enough: all three
        // checks stay false until fine location is also granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        assertFalse(PermissionUtil.hasLocationPermission());
        assertFalse(PermissionUtil.hasWifiPermission());
        assertFalse(PermissionUtil.hasBluetoothPermission());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(PermissionUtil.hasLocationPermission());
        assertTrue(PermissionUtil.hasWifiPermission());
        assertTrue(PermissionUtil.hasBluetoothPermission());
        // Denying BLUETOOTH_ADMIN alone turns off Bluetooth but leaves Wi-Fi, so each check has
        // its own set of permissions.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        assertFalse(PermissionUtil.hasBluetoothPermission());
        assertTrue(PermissionUtil.hasWifiPermission());
    }
}
