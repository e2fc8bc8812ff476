/*
 * Robolectric tests of ServiceManager, which starts and binds a ServiceEX for a context. While
 * bound it keeps the service, its ServiceConnection and a BroadcastReceiverEX under a key built
 * from the context and the service class, and drops all three on disconnect or unregister.
 * bindable makes the shadow application answer a bind to CountingService with the binder of an
 * instance it created. Connection callbacks then arrive once the main looper is idled. Further
 * tests cover ServiceEX's lifecycle hooks and the true or false results of ActivityUtil's unbind
 * and unregister.
 */
package jp.co.cyberagent.adtech.service;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import jp.co.cyberagent.adtech.BroadcastReceiverEX;
import jp.co.cyberagent.adtech.ContextUtil;
import jp.co.cyberagent.adtech.activity.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    private Application app;

    /**
     * Counts the onStart and onStop hooks that ServiceEX calls from its lifecycle.
     */
    public static class CountingService extends ServiceEX {
        int starts;
        int stops;

        @Override
        public void onStart() {
            starts++;
        }

        @Override
        public void onStop() {
            stops++;
        }
    }

    /** The controller's context: it listens, and ServiceEX.update calls its onServiceUpdate. */
    public static class Host extends ContextWrapper implements ServiceManager.ServiceListener {
        /**
         * Filled in by the listener callbacks, so the tests can see what ServiceManager delivered.
         */
        ServiceEX connected;
        boolean disconnected;
        int updates;

        public Host(Context base) {
            super(base);
        }

        public void onServiceConnected(ServiceEX service) {
            connected = service;
        }

        public void onServiceDisconnected() {
            disconnected = true;
        }

        public void onServiceUpdate() {
            updates++;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The shadow returns this instance's binder for an intent to CountingService, so
     * ServiceManager ends up connected to exactly this object.
     */
    private CountingService bindable(Context context) {
        CountingService service = Robolectric.buildService(CountingService.class).create().get();
        Intent intent = new Intent(context, CountingService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, CountingService.class), service.onBind(intent));
        return service;
    }

    @Test
    public void registeredServiceReachesItsListenerAndIsKeptUntilDisconnected() {
        Host host = new Host(app);
        CountingService service = bindable(host);

        // host is both the binding context and the listener.
        assertTrue(ServiceManager.register(host, CountingService.class, host));
        // Bind callbacks are posted to the main looper; idling it delivers onServiceConnected.
        shadowOf(app.getMainLooper()).idle();
        assertSame(service, host.connected);
        assertSame(service, ServiceManager.get(CountingService.class));
        assertTrue(ServiceManager.has(CountingService.class));
        // register also starts the service, not only binds it.
        assertEquals(CountingService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(service.update());
        // One update call gives exactly one onServiceUpdate.
        assertEquals(1, host.updates);

        // The key identifies this context and service pair; the connection and the receiver are
        // both looked up by it.
        String key = ServiceManager.getKey(host, CountingService.class);
        assertTrue(ServiceManager.hasReceiver(key));
        // Calling onServiceDisconnected directly imitates the system dropping the service. The
        // listener is told, and the service, connection and receiver are all forgotten.
        ServiceManager.getConnection(key).onServiceDisconnected(new ComponentName(app, CountingService.class));
        assertTrue(host.disconnected);
        assertFalse(ServiceManager.has(CountingService.class));
        assertNull(ServiceManager.get(CountingService.class));
        assertFalse(ServiceManager.hasConnection(key));
        assertFalse(ServiceManager.hasReceiver(key));
    }

    @Test
    public void unregisterUnbindsAndUnregistersTheActivitysReceiver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bindable(activity);
        // An activity as the context, with no listener.
        assertTrue(ServiceManager.register(activity, CountingService.class, null));
        shadowOf(app.getMainLooper()).idle();
        BroadcastReceiverEX receiver = ServiceManager.getReceiver(ServiceManager.getKey(activity, CountingService.class));
        // register put a receiver on the app for an intent whose action is the key.
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(ServiceManager.getKey(activity, CountingService.class))).isEmpty());

        // unregister unbinds, removes that receiver and forgets both, so unregistering the same
        // receiver again returns false.
        assertTrue(ServiceManager.unregister(activity, CountingService.class));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ServiceManager.getKey(activity, CountingService.class))).isEmpty());
        assertFalse(ActivityUtil.unregisterReceiver(activity, receiver));
        assertFalse(ServiceManager.hasConnection(ServiceManager.getKey(activity, CountingService.class)));
        assertFalse(ServiceManager.hasReceiver(ServiceManager.getKey(activity, CountingService.class)));
    }

    @Test
    public void serviceEXStartsAndStopsWithItsLifecycleAndStartsThroughTheManager() {
        // Starting a service by class uses ContextUtil's context, so it must be set here.
        ContextUtil.initialize(app);
        ServiceController<CountingService> controller = Robolectric.buildService(CountingService.class);
        // Creating the service triggers onStart once.
        CountingService service = controller.create().get();
        assertEquals(1, service.starts);
        // finish stops the service itself; destroying it afterwards calls onStop once.
        service.finish();
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertEquals(1, service.stops);
        // onUnbind returns true.
        assertTrue(service.onUnbind(new Intent()));

        assertTrue(ServiceManager.startService(CountingService.class));
        assertEquals(CountingService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A null intent is refused with false.
        assertFalse(ServiceManager.startService((Intent) null));
    }

    @Test
    public void activityUtilReportsWhetherUnbindAndUnregisterWentThrough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BroadcastReceiver receiver = new BroadcastReceiverEX();
        activity.registerReceiver(receiver, new IntentFilter("action"));
        // unregisterReceiver returns true the first time and false once the receiver is gone,
        // instead of throwing.
        assertTrue(ActivityUtil.unregisterReceiver(activity, receiver));
        assertFalse(ActivityUtil.unregisterReceiver(activity, receiver));

        ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        activity.bindService(new Intent(activity, CountingService.class), connection, Context.BIND_AUTO_CREATE);
        // unbindService returns true for a connection bound from this activity.
        assertTrue(ActivityUtil.unbindService(activity, connection));
    }
}
