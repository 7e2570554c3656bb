/*
 * Exercises StickyEventBus.postSticky, which delivers an event to the listeners registered now and
 * keeps it for the listener ids in the given set that are not registered, replaying it when such a
 * listener registers. Listener records the name of each BaseEvent it receives, and its id comes
 * from getStickyListenerId. The bus is an instance field, so each test starts with a new, empty
 * bus.
 */
package com.squareup.otto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtetec.pelretia.sticky.StickyEventListener;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StickyEventBusTest {

    static class BaseEvent {
        final String name;

        BaseEvent(String name) {
            this.name = name;
        }
    }

    static class SubEvent extends BaseEvent {
        SubEvent(String name) {
            super(name);
        }
    }

    static class OtherEvent {
    }

    /**
     * Handles BaseEvent, so a SubEvent reaches it too, through its supertype, as the expected
     * ["sub", "new"] shows.
     */
    static class Listener implements StickyEventListener {
        final String id;
        final List<String> received = new ArrayList<>();

        Listener(String id) {
            this.id = id;
        }

        @Subscribe
        public void on(BaseEvent event) {
            received.add(event.name);
        }

        @Override
        public String getStickyListenerId() {
            return id;
        }
    }

    private final StickyEventBus bus = new StickyEventBus();

    @Test
    public void eventForAbsentListenerIsReplayedOnceWhenItRegisters() {
        Listener other = new Listener("other");
        bus.register(other);

        // "other" is registered and gets "a" at once; "screen" is not registered, so the event is
        // kept for that id.
        bus.postSticky(new BaseEvent("a"), ImmutableSet.of("screen"));
        assertEquals(Arrays.asList("a"), other.received);

        Listener screen = new Listener("screen");
        bus.register(screen);
        assertEquals(Arrays.asList("a"), screen.received);

        // Registering again brings no second copy, because the first replay used up the kept
        // event.
        bus.unregister(screen);
        bus.register(screen);
        assertEquals("replayed only once", Arrays.asList("a"), screen.received);
        assertEquals("a plain registration gets no replay", Arrays.asList("a"), other.received);
    }

    @Test
    public void eventForRegisteredListenerIsNotKept() {
        Listener screen = new Listener("screen");
        bus.register(screen);
        // "screen" is registered when the event is posted, so nothing is kept and re-registering
        // adds nothing to its one delivery.
        bus.postSticky(new BaseEvent("a"), ImmutableSet.of("screen"));
        bus.unregister(screen);
        bus.register(screen);
        assertEquals(Arrays.asList("a"), screen.received);
    }

    @Test
    public void onlyLatestEventOfAClassIsKeptAndOthersWaitForASubscriber() {
        // Traced: "new" replaces "old" because both are BaseEvent and only the latest of a class
        // is kept; the SubEvent and the OtherEvent are kept under their own classes.
        bus.postSticky(new BaseEvent("old"), ImmutableSet.of("screen"));
        bus.postSticky(new SubEvent("sub"), ImmutableSet.of("screen"));
        bus.postSticky(new BaseEvent("new"), ImmutableSet.of("screen"));
        bus.postSticky(new OtherEvent(), ImmutableSet.of("screen"));

        Listener screen = new Listener("screen");
        bus.register(screen);
        assertEquals(Arrays.asList("sub", "new"), screen.received);

        final List<Object> others = new ArrayList<>();
        Object otherListener = new StickyEventListener() {
            @Subscribe
            public void on(OtherEvent event) {
                others.add(event);
            }

            @Override
            public String getStickyListenerId() {
                return "screen";
            }
        };
        bus.register(otherListener);
        // The OtherEvent outlives the first registration because Listener has no handler for it,
        // so it reaches this second listener with the same id.
        assertEquals("the event no subscriber took stays kept", 1, others.size());
    }

    @Test
    public void listenerIdsAreThoseRegisteredForTheClassOrASupertype() {
        Listener screen = new Listener("screen");
        Listener gone = new Listener("gone");
        bus.register(screen);
        bus.register(gone);
        bus.unregister(gone);
        // The expected set leaves out both the null id and "gone", which was unregistered.
        bus.register(new Listener(null));

        // Asking about SubEvent returns ids of listeners that handle its supertype BaseEvent.
        assertEquals(ImmutableSet.of("screen"), bus.getInstanceEventListerIds(SubEvent.class));
        assertTrue(bus.getInstanceEventListerIds(OtherEvent.class).isEmpty());
    }
}
