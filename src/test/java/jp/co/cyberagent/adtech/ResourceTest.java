/*
 * Robolectric tests of Resource, which lists names from the app's generated R class, optionally
 * filtered by a regular expression, and looks resources up through the context in ContextUtil. The
 * first test works against the real R class. The second installs a context whose package name has
 * no R class and then clears the context, to check the null and zero results.
 */
package jp.co.cyberagent.adtech;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import toolbox.m.incoming.stop.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextUtil.initialize(app);
    }

    @Test
    public void resourceFetchesKeysStringsAndRawResourcesOfTheAppsR() throws Exception {
        // A pattern keeps only matching string names: "^app" keeps app_name and drops msg_stop,
        // while the no-argument form below returns every string name.
        List<String> appKeys = Arrays.asList(Resource.fetchString("^app"));
        assertTrue(appKeys.contains("app_name"));
        assertFalse(appKeys.contains("msg_stop"));
        assertTrue(Arrays.asList(Resource.fetchString()).contains("msg_stop"));
        assertTrue(Arrays.asList(Resource.fetchId()).contains("txtStatus"));
        // Exactly one id in this app starts with "btn", and exactly two drawables start with
        // "ic_".
        assertEquals(Arrays.asList("btnCancel"), Arrays.asList(Resource.fetchId("^btn")));
        assertEquals(2, Resource.fetchDrawable("^ic_").length);
        assertTrue(Arrays.asList(Resource.fetchDrawable()).contains("ic_incoming_stop"));
        assertEquals("Stopped", Resource.getString("msg_stop"));
        // With no format arguments, getStringFormat returns the plain string.
        assertEquals("Incoming Stop", Resource.getStringFormat("app_name"));
        assertNull(Resource.getString("no_such_key"));
        assertNull(Resource.getStringFormat("no_such_key", 1));
        // get resolves a type and a name to the same int as the matching R field.
        assertEquals(R.string.app_name, Resource.get("string", "app_name"));
        assertSame(Looper.getMainLooper(), Resource.getMainLooper());

        // Bytes one to three of a PNG header spell "PNG", which shows the stream holds the
        // drawable file; try-with-resources closes it.
        try (InputStream png = Resource.openRawResource(R.drawable.ic_incoming_stop)) {
            byte[] head = new byte[4];
            assertEquals(4, png.read(head));
            assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        }
        // Unknown names give null streams and no anim rather than exceptions.
        assertNull(Resource.openRawResource("no_such_raw"));
        assertNull(Resource.openRawResourceFd("no_such_raw"));
        assertFalse(Resource.hasAnim("no_such_anim"));
        assertNull(Resource.getAnim("no_such_anim"));
    }

    @Test
    public void withoutAnRClassOrAContextKeysAreNullAndIdsZero() {
        // The wrapper keeps the real resources but reports a package name that has no R class, so
        // listing returns null and get returns 0.
        ContextUtil.initialize(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "no.such.app";
            }
        });
        assertNull(Resource.fetchId());
        assertNull(Resource.fetchString("^app"));
        assertNull(Resource.fetchDrawable());
        assertEquals(0, Resource.get("string", "app_name"));

        // With no context at all, even a valid resource id gives a null stream.
        ContextUtil.context = null;
        assertNull(Resource.getR());
        assertNull(Resource.openRawResource(R.drawable.ic_incoming_stop));
        assertNull(Resource.getMainLooper());
        assertNull(Resource.getConfiguration());
    }
}
