/*
 * Checks the two delivery modes of EventBus. Until drainQueue is first called, published events
 * wait in a queue. The first drainQueue delivers them in the order they were published, and after
 * that publish delivers at once to every handler subscribed for the event's type. Each handler
 * runs on the executor it was subscribed with, or on the bus's default executor if it has none.
 * Recording counts its runs, which tells the test which executor ran a handler.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class EventBusTest {
    /** An executor that records what it ran, to tell which executor a handler ran on. */
    static class Recording implements Executor {
        int runs;

        @Override
        public void execute(Runnable task) {
            // The count goes up before the task runs inline on the caller's thread, so a handler's
            // effect is already visible when publish returns.
            runs++;
            task.run();
        }
    }

    @Test
    public void eventsPublishedBeforeDrainQueueAreHeldThenDeliveredInOrder() {
        // Runnable::run runs handlers at once on the test thread, so the assertions after
        // drainQueue need no waiting.
        EventBus bus = new EventBus(Runnable::run);
        List<Object> received = new ArrayList<>();
        bus.subscribe(String.class, event -> received.add(event.getPayload()));
        bus.publish(new Event<>(String.class, "first"));
        bus.publish(new Event<>(String.class, "second"));
        // A subscriber is already in place, yet nothing arrives before drainQueue: both events are
        // still held.
        assertTrue(received.isEmpty());
        bus.drainQueue();
        assertEquals(List.of("first", "second"), received);
        // The first drain emptied the queue, so a second drainQueue delivers nothing more and the
        // count stays at 2.
        bus.drainQueue();
        assertEquals(2, received.size());
    }

    @Test
    public void afterDrainQueueAnEventReachesTheHandlersOfItsTypeOnTheirExecutors() {
        Recording defaultExecutor = new Recording();
        Recording own = new Recording();
        EventBus bus = new EventBus(defaultExecutor);
        // Draining the empty queue only switches the bus to direct delivery, so the publish below
        // is delivered during the call itself.
        bus.drainQueue();
        List<Object> strings = new ArrayList<>();
        List<Object> mirrored = new ArrayList<>();
        List<Object> integers = new ArrayList<>();
        bus.subscribe(String.class, event -> strings.add(event.getPayload()));
        bus.subscribe(String.class, own, event -> mirrored.add(event.getPayload()));
        bus.subscribe(Integer.class, event -> integers.add(event.getPayload()));

        bus.publish(new Event<>(String.class, "news"));

        assertEquals(List.of("news"), strings);
        assertEquals(List.of("news"), mirrored);
        assertTrue(integers.isEmpty());
        // Two of the three handlers take String. The one subscribed without an executor runs on
        // defaultExecutor and the other runs on own. The Integer handler never runs, so each
        // executor counts exactly one run.
        assertEquals(1, defaultExecutor.runs);
        assertEquals(1, own.runs);
    }
}
