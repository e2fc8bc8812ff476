/*
 * Robolectric tests of the MidaVex entry points. start stores the context in ContextUtil and
 * starts LocationService only once location permissions are granted. The file also covers the
 * application class with the Cocos2dx bridge, setObject's handoff to MidaVexParam, and Utility's
 * Play services and version checks.
 */
package jp.co.cyberagent.midavex;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

import jp.co.cyberagent.adtech.ContextUtil;
import jp.co.midavex.l.LocationService;
import jp.co.midavex.p.MidaVexParam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MidaVexTest {

    @Test
    public void startActivatesThenStartsTheLocationServiceWhenLocationIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        // Without location permissions start still sets the context but starts no service.
        MidaVex.start(app);
        assertSame(app, ContextUtil.getContext());
        assertNull(shadowOf(app).getNextStartedService());

        // With coarse and fine location granted, a second start starts LocationService.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MidaVex.start(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(application = MidaVexApplication.class)
    public void applicationHandsItsContextToTheCocos2dxBridge() {
        Application app = RuntimeEnvironment.getApplication();
        // A wrapper is installed first, so the check after start can only pass if the application
        // itself becomes the context again.
        ContextUtil.initialize(new android.content.ContextWrapper(app));
        MidaVexCocos2dxBridge.start();
        assertSame(app, ContextUtil.getContext());
        MidaVexCocos2dxBridge.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void setObjectHandsThePairToMidaVexParam() throws Exception {
        MidaVex.setObject("user", "42");
        // objects is a private static map on MidaVexParam, read by reflection to see what
        // setObject stored.
        Field objects = MidaVexParam.class.getDeclaredField("objects");
        objects.setAccessible(true);
        assertEquals("42", ((Map<String, String>) objects.get(null)).get("user"));
    }

    @Test
    public void utilityChecksPlayServicesTheOsAndTheJobSchedulerTarget() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Utility.isGoogleServiceSupport(app));
        assertTrue(Utility.isMidavexSupportVersion());
        assertTrue(Utility.isBeaconSupportVersion());
        ContextUtil.initialize(app);
        // The job scheduler check depends on the app's targetSdkVersion: false with the default
        // target, and true once it is raised to O.
        assertFalse(Utility.isJobSchedulerSupportVersion());
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.O;
        assertTrue(Utility.isJobSchedulerSupportVersion());
    }
}
