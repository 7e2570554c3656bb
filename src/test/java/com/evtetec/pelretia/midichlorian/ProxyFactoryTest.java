/*
 * Tests ProxyFactory proxies. @Cacheable methods are answered from an InvocationCache and
 * @CacheEvict clears it. @UIEvent methods run on the worker pool and post their return value to a
 * StickyEventBus through a poster that hops onto the main looper. setUp wraps ApiImpl and a
 * ManagerImpl that calls the proxied Api, so manager work passes through the cache too. Tests
 * register Screen, call a proxy, and then finishWork() drains the pool and the main looper before
 * checking delivered events and ApiImpl's call counter.
 */
package com.evtetec.pelretia.midichlorian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProxyFactoryTest {

    /**
     * get uses the default region, tiny uses the "tiny" region set up in setUp, and clear evicts.
     */
    public interface Api {
        @Cacheable
        String get(String key) throws IOException;

        @Cacheable(region = "tiny")
        String tiny(String key);

        @CacheEvict
        void clear();
    }

    /**
     * Extending CacheContextModifier puts noCache() and preload() on the proxy. ManagerImpl's own
     * versions throw, so the noCache and preload tests pass only if the proxy answers these calls
     * itself.
     */
    public interface Manager extends CacheContextModifier<Manager> {
        @UIEvent
        ResultEvent fetch(String key);

        @UIEvent
        ResultEvent load(String key) throws IOException;
    }

    public static class ResultEvent {
        String value;
        Exception exception;

        public void setException(Exception exception) {
            this.exception = exception;
        }
    }

    /**
     * calls counts every real invocation, which the cache tests use to tell hits from misses; when
     * failure is set, get throws it.
     */
    static class ApiImpl implements Api {
        final AtomicInteger calls = new AtomicInteger();
        final Map<String, String> values = new HashMap<>();
        IOException failure;

        @Override
        public String get(String key) throws IOException {
            calls.incrementAndGet();
            if (failure != null) {
                throw failure;
            }
            return values.get(key);
        }

        @Override
        public String tiny(String key) {
            calls.incrementAndGet();
            return key;
        }

        @Override
        public void clear() {
        }
    }

    static class ManagerImpl implements Manager {
        final Api api;
        /**
         * Written on a worker thread and read on the test thread, hence volatile.
         */
        volatile Thread ranOn;

        ManagerImpl(Api api) {
            this.api = api;
        }

        @Override
        public ResultEvent fetch(String key) {
            ranOn = Thread.currentThread();
            ResultEvent event = new ResultEvent();
            // fetch catches the IOException itself and hands it back inside the event.
            try {
                event.value = api.get(key);
            } catch (IOException e) {
                event.setException(e);
            }
            return event;
        }

        @Override
        public ResultEvent load(String key) throws IOException {
            // load always throws, so its result can only reach subscribers as an event built by
            // the proxy.
            throw new IOException("offline");
        }

        @Override
        public Manager noCache() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Manager preload() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Collects every ResultEvent the bus delivers and the thread that delivered it.
     * getStickyListenerId gives the bus a fixed id for this listener.
     */
    public static class Screen implements StickyEventListener {
        final List<ResultEvent> events = new ArrayList<>();
        Thread deliveredOn;

        @Subscribe
        public void onResult(ResultEvent event) {
            deliveredOn = Thread.currentThread();
            events.add(event);
        }

        @Override
        public String getStickyListenerId() {
            return "Screen:1";
        }
    }

    private final StickyEventBus bus = new StickyEventBus();
    /**
     * finishWork shuts this pool down. JUnit creates a new test instance for each test method, so
     * each test gets its own pool and may drain it once.
     */
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final ApiImpl apiImpl = new ApiImpl();
    private final Screen screen = new Screen();
    private InvocationCache cache;
    private Api api;
    private ManagerImpl managerImpl;
    private Manager manager;

    @Before
    public void setUp() {
        // The default region keeps up to 100 entries, each expiring 5 minutes after it is written;
        // the "tiny" region keeps a single entry.
        CacheSpec spec = new CacheSpec("maximumSize=100,expireAfterWrite=5m");
        spec.addCustomRegionSpec("tiny", "maximumSize=1");
        cache = new InvocationCache(new SimpleInvocationCacheLoader(), spec);
        // The poster the app module builds: results reach the bus through a main-looper Handler.
        StickyEventPoster poster = new StickyEventPoster() {
            final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void postEvent(final Object event, final Set<String> setOfAwaiterIds) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        bus.postSticky(event, setOfAwaiterIds);
                    }
                });
            }

            @Override
            public Set<String> getStickyListenerIds(Class clazz) {
                return bus.getInstanceEventListerIds(clazz);
            }
        };
        ProxyFactory factory = new ProxyFactory(new InvocationCallableFactory(cache, poster), new UIThreadEnforcer(), workers);
        api = factory.createProxy((Api) apiImpl);
        managerImpl = new ManagerImpl(api);
        manager = factory.createProxy((Manager) managerImpl);
        apiImpl.values.put("a", "1");
    }

    /**
     * The order matters: the pool must finish first, because workers only queue the bus posts on
     * the Handler, and idling the looper then runs those posts. After this call the pool accepts
     * no new tasks.
     */
    private void finishWork() throws InterruptedException {
        workers.shutdown();
        assertTrue(workers.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uiEventRunsOffTheMainThreadAndItsResultReachesSubscribersOnTheMainLooper() throws Exception {
        bus.register(screen);

        // A @UIEvent call returns null to its caller at once; the result exists only as the event
        // posted later.
        assertNull(manager.fetch("a"));
        workers.shutdown();
        assertTrue(workers.awaitTermination(5, TimeUnit.SECONDS));
        // The worker has finished but the bus post still waits in the main looper's queue.
        assertTrue("posted through the main looper, not yet run", screen.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(Looper.getMainLooper().getThread(), managerImpl.ranOn);
        assertEquals(1, screen.events.size());
        assertEquals("1", screen.events.get(0).value);
        assertSame(Looper.getMainLooper().getThread(), screen.deliveredOn);
    }

    @Test
    public void resultIsKeptForAListenerThatWasAwayWhenItArrived() throws Exception {
        // The screen is registered when the call is made but unregistered when the result is
        // posted; registering again delivers the kept event.
        bus.register(screen);
        manager.fetch("a");
        bus.unregister(screen);
        finishWork();
        assertTrue(screen.events.isEmpty());

        bus.register(screen);
        assertEquals(1, screen.events.size());
    }

    @Test
    public void failedUIEventIsPostedAsAReturnTypeEventCarryingTheException() throws Exception {
        bus.register(screen);
        manager.load("a");
        finishWork();

        assertEquals(1, screen.events.size());
        assertEquals("offline", screen.events.get(0).exception.getMessage());
    }

    @Test
    public void cacheableCallsAreAnsweredFromTheirRegionUntilEvicted() throws Exception {
        // Call counts traced: two gets for "a" make 1 call, "b" misses for 2, and after clear()
        // "a" misses again for 3. Then tiny x, y, x all miss because each new key pushes out the
        // single entry, giving 6, and invalidateAll makes "a" miss once more for 7.
        assertEquals("1", api.get("a"));
        assertEquals("1", api.get("a"));
        assertEquals(1, apiImpl.calls.get());
        api.get("b");
        assertEquals("other arguments miss", 2, apiImpl.calls.get());

        api.clear();
        api.get("a");
        assertEquals("@CacheEvict cleared the interface's default region", 3, apiImpl.calls.get());

        api.tiny("x");
        api.tiny("y");
        api.tiny("x");
        assertEquals("the region's own spec holds one entry", 6, apiImpl.calls.get());

        cache.invalidateAll();
        api.get("a");
        assertEquals(7, apiImpl.calls.get());
    }

    @Test
    public void checkedExceptionReachesTheCallerUnchangedAndIsNotCached() throws Exception {
        // The exception is rethrown as the same object and nothing is cached for it, so the next
        // get reaches ApiImpl again, making 2 calls.
        IOException failure = new IOException("down");
        apiImpl.failure = failure;
        try {
            api.get("a");
            fail();
        } catch (IOException e) {
            assertSame(failure, e);
        }
        apiImpl.failure = null;
        assertEquals("1", api.get("a"));
        assertEquals(2, apiImpl.calls.get());
    }

    @Test
    public void noCacheSkipsCachedResultsOfNestedCallsAndStoresTheFreshOnes() throws Exception {
        // Caches "1" for "a" with 1 call before the value changes. noCache makes the nested get
        // skip that entry and read "2" (call 2) and store it, so the final get is a hit and the
        // count stays 2.
        api.get("a");
        apiImpl.values.put("a", "2");
        bus.register(screen);

        manager.noCache().fetch("a");
        finishWork();

        assertEquals("2", screen.events.get(0).value);
        assertEquals("2", api.get("a"));
        assertEquals(2, apiImpl.calls.get());
    }

    @Test
    public void preloadFillsTheCacheWithoutPostingTheResult() throws Exception {
        bus.register(screen);
        // preload runs fetch once (1 call) but posts nothing; the later get for "a" is answered
        // from the cache, so the count stays at 1.
        manager.preload().fetch("a");
        finishWork();

        assertTrue(screen.events.isEmpty());
        api.get("a");
        assertEquals(1, apiImpl.calls.get());
    }
}
