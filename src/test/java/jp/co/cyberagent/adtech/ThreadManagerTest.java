/*
 * Robolectric tests of ThreadManager, which runs RunnableEX objects on their own threads, keeps
 * started ones registered by class, and stops them by clearing their runnable flag. Ticker exposes
 * latches for the start and end of its loop, so tests wait on the worker thread instead of
 * sleeping. setUp stops every registered runner, so each test begins with a count of zero.
 */
package jp.co.cyberagent.adtech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    /** Runs until ThreadManager clears it. */
    static class Ticker extends RunnableEX {
        /**
         * started is released when the loop begins, and stopped when it ends.
         */
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch stopped = new CountDownLatch(1);

        @Override
        public void run() {
            started.countDown();
            // runnable is inherited from RunnableEX; polling every 5 ms means a cleared flag ends
            // the loop within about one sleep.
            while (runnable) {
                Util.sleep(5);
            }
            stopped.countDown();
        }
    }

    /**
     * A separate subclass, so removing the Ticker instance can be seen to leave the OtherTicker
     * registered.
     */
    static class OtherTicker extends Ticker {
    }

    @Before
    public void setUp() {
        ThreadManager.removeCallbacks();
    }

    /**
     * Fails the test if the latch is not released within five seconds, rather than hanging.
     */
    private static void await(CountDownLatch latch) throws InterruptedException {
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void startedRunnerIsKeptFoundAndStoppedByItsClass() throws Exception {
        Ticker ticker = new Ticker();
        assertTrue(ThreadManager.start(ticker));
        await(ticker.started);
        assertTrue(ThreadManager.has(ticker));
        assertTrue(ThreadManager.has(Ticker.class));
        assertSame(ticker, ThreadManager.get(Ticker.class));
        // For a runner that is already registered, startIfNotRunning returns true without adding
        // another one, as the count of 1 shows.
        assertTrue(ThreadManager.startIfNotRunning(ticker));
        assertEquals(1, ThreadManager.getCount());

        assertTrue(ThreadManager.removeCallbacks(Ticker.class));
        // Waiting on stopped confirms the worker loop actually ended, not just that the registry
        // dropped the runner.
        await(ticker.stopped);
        assertFalse(ThreadManager.has(Ticker.class));
        assertNull(ThreadManager.get(Ticker.class));
        assertEquals(0, ThreadManager.getCount());
    }

    @Test
    public void removeCallbacksStopsOneRunnerOrAllAndRefusesNull() throws Exception {
        Ticker first = new Ticker();
        OtherTicker second = new OtherTicker();
        ThreadManager.start(first);
        ThreadManager.start(second);
        assertTrue(ThreadManager.removeCallbacks(first));
        await(first.stopped);
        assertTrue(ThreadManager.has(OtherTicker.class));
        assertTrue(ThreadManager.removeCallbacks());
        await(second.stopped);
        assertEquals(0, ThreadManager.getCount());

        // Null arguments are refused with false rather than thrown.
        assertFalse(ThreadManager.removeCallbacks((RunnableEX) null));
        assertFalse(ThreadManager.removeCallbacks((Class) null));
        assertFalse(ThreadManager.start((Runnable) null));
    }

    @Test
    public void plainAndRepeatedRunnersRunUnregistered() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // A plain Runnable is run but never registered.
        assertTrue(ThreadManager.start((Runnable) ran::countDown));
        await(ran);
        Ticker repeat = new Ticker();
        // The test sets the flag itself before starting. The count stays 0, so runners started
        // with startRepeat are not registered, and clearing the flag by hand is what ends this
        // one.
        repeat.setRunnable(true);
        assertTrue(ThreadManager.startRepeat(repeat));
        await(repeat.started);
        assertEquals(0, ThreadManager.getCount());
        repeat.setRunnable(false);
        await(repeat.stopped);
    }
}
