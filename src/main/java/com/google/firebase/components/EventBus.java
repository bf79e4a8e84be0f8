package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Publish/subscribe event bus. Each event type can have multiple handlers registered to it, and
 * each handler runs on its own executor.
 */
class EventBus implements Subscriber, Publisher {
    private final Executor defaultExecutor;
    /**
     * A Map of Event Type to its handlers and the executors they run on.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribers = new HashMap<>();

    /**
     * Until {@link #drainQueue} is called, events are enqueued here instead of being published
     * directly.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    /**
     * Creates a new EventBus with the given Executor as the default executor.
     *
     * @param executor The executor used for handlers subscribed without their own executor.
     */
    EventBus(Executor executor) {
        this.defaultExecutor = executor;
    }

    /**
     * Retrieve all the registered handlers for a given Event type.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(
            final Event<?> event) {
        Map<EventHandler<Object>, Executor> handlers = subscribers.get(event.getType());
        if (handlers == null) {
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }

    /**
     * Enables event publishing and publishes the events that were enqueued before.
     * <p>
     * <p>This is idempotent - calling it a second (or more) time will do nothing.
     */
    final void drainQueue() {
        // The queue is swapped out under the lock but published outside it, so handlers and
        // executors never run while this bus is locked. Any later call finds pendingEvents null
        // and does nothing.
        final Queue<Event<?>> localReference;
        synchronized (this) {
            // pendingEvents == null acts as a sentinel for whether publishing is enabled.
            if (pendingEvents != null) {
                localReference = pendingEvents;
                pendingEvents = null;
            } else {
                localReference = null;
            }
        }
        if (localReference != null) {
            // Queued events are published in arrival order. Events published by other threads
            // after the swap may be dispatched before this loop finishes.
            for (Event<?> event : localReference) {
                publish(event);
            }
        }
    }

    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);

        synchronized (this) {
            // Publish events only after drainQueue has been called.
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        // Iterates the live ConcurrentHashMap entry set without the lock, so a handler subscribed
        // meanwhile may or may not receive this event. Each handler is dispatched on its own
        // executor.
        for (final Map.Entry<EventHandler<Object>, Executor> entry : getSubscribers(event)) {
            entry.getValue().execute(() -> entry.getKey().handle((Event<Object>) event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        // Handlers subscribed this way run on the executor given to the constructor.
        this.subscribe(type, this.defaultExecutor, handler);
    }

    public synchronized <T> void subscribe(
            Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // Handlers are map keys, so subscribing the same handler again for a type replaces its
        // executor instead of adding a second delivery.
        if (!subscribers.containsKey(type)) {
            subscribers.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        subscribers.get(type).put((EventHandler<Object>) handler, executor);
    }
}
