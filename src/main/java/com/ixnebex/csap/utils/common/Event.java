package com.ixnebex.csap.utils.common;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event class represent a one-time event that can be used to expose data
 */
public final class Event<T> {
    private final T content;

    // Saves information if this event was already handled
    private AtomicBoolean hasBeenHandled;

    public Event(T content) {
        this.content = content;
        this.hasBeenHandled = new AtomicBoolean(false);
    }

    /**
     * An event contents can be retrieved only once so any observer at a time can use it to display
     * some UI based on this
     */
    public final T getContentIfNotHandled() {
        // getAndSet checks and marks in one atomic step, so only the first caller gets content,
        // even across threads. Later calls get null.
        return !hasBeenHandled.getAndSet(true) ? content : null;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash use content only; the handled flag is ignored.
        return this == other || other instanceof Event && Intrinsics.areEqual(this.content, (((Event)other).content));
    }

    @Override
    public int hashCode() {
        return this.content != null ? this.content.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Event(content=" + content + ")";
    }
}
