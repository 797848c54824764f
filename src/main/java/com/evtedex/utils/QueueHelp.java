package com.evtedex.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Thread-safe FIFO.
 */
public class QueueHelp<T> {
    private final ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<>();

    public void put(T item) {
        queue.offer(item);
    }

    /**
     * The oldest item, or null when empty.
     */
    public T poll() {
        return queue.poll();
    }
}
