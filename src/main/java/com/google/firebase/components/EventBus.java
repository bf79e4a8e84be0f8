package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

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
class EventBus implements com.google.firebase.a.c, com.google.firebase.a.d {
    private final Executor defaultExecutor;
    /**
     * A Map of Event Type to its handlers and the executors they run on.
     */
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.a.b<Object>, Executor>> subscribers = new HashMap<>();

    /**
     * Until {@link #drainQueue} is called, events are enqueued here instead of being published
     * directly.
     */
    private Queue<com.google.firebase.a.a<?>> pendingEvents = new ArrayDeque<>();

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
    private synchronized Set<Map.Entry<com.google.firebase.a.b<Object>, Executor>> getSubscribers(
            final com.google.firebase.a.a<?> event) {
        Map<com.google.firebase.a.b<Object>, Executor> handlers = subscribers.get(event.a());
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
        final Queue<com.google.firebase.a.a<?>> localReference;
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
            for (com.google.firebase.a.a<?> event : localReference) {
                a(event);
            }
        }
    }

    public void a(com.google.firebase.a.a<?> event) {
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
        for (final Map.Entry<com.google.firebase.a.b<Object>, Executor> entry : getSubscribers(event)) {
            entry.getValue().execute(p.a(entry, event));
        }
    }

    @Override
    public <T> void a(Class<T> type, com.google.firebase.a.b<? super T> handler) {
        // Handlers subscribed this way run on the executor given to the constructor.
        this.a(type, this.defaultExecutor, handler);
    }

    public synchronized <T> void a(
            Class<T> type, Executor executor, com.google.firebase.a.b<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // Handlers are map keys, so subscribing the same handler again for a type replaces its
        // executor instead of adding a second delivery.
        if (!subscribers.containsKey(type)) {
            subscribers.put(type, new ConcurrentHashMap<com.google.firebase.a.b<Object>, Executor>());
        }
        subscribers.get(type).put((com.google.firebase.a.b<Object>) handler, executor);
    }
}
