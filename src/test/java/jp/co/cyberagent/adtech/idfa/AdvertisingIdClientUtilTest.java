/*
 * Robolectric tests of AdvertisingIdClientUtil, which keeps the fetched advertising id and its
 * fetch flags in static fields. setUp resets those fields so each test starts with nothing cached.
 * The second test clears ContextUtil's context by reflection to check the fallback id.
 */
package jp.co.cyberagent.adtech.idfa;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.cyberagent.adtech.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdClientUtilTest {

    @Before
    public void setUp() {
        // The cache is static and shared between tests, so without this reset a value from an
        // earlier test would be returned.
        AdvertisingIdClientUtil.id_fetched = false;
        AdvertisingIdClientUtil.id = null;
        AdvertisingIdClientUtil.limit_fetched = false;
    }

    @Test
    public void advertisingIdIsFetchedOnceAndCached() {
        ContextUtil.initialize(RuntimeEnvironment.getApplication());
        String id = AdvertisingIdClientUtil.getAdvertisingId();
        assertNotNull(id);
        assertNotEquals("00000000-0000-0000-0000-000000000000", id);
        // Overwriting the cached field shows that later calls return the cache instead of fetching
        // again.
        AdvertisingIdClientUtil.id = "cached";
        assertEquals("cached", AdvertisingIdClientUtil.getAdvertisingId());
        assertFalse(AdvertisingIdClientUtil.isLimitAdTrackingEnabled());
    }

    @Test
    public void withoutContextTheIdIsZeroAndNothingIsCached() throws Exception {
        // Reflection sets the static context field to null, which the other tests do by plain
        // assignment.
        java.lang.reflect.Field context = ContextUtil.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null);
        assertEquals("00000000-0000-0000-0000-000000000000", AdvertisingIdClientUtil.getAdvertisingId());
        assertFalse(AdvertisingIdClientUtil.isLimitAdTrackingEnabled());
        // id_fetched stays false, so a later call made with a context will still fetch.
        assertFalse(AdvertisingIdClientUtil.id_fetched);
    }
}
