/*
 * Runnable that appends one event to an EventsQueue's list, so that addEvent hands the change to
 * the queue's executor.
 */
package com.cyrarix.sdk.core.queue.memory;

import com.cyrarix.sdk.core.message.Message;

class AddEventTask implements Runnable {

    final EventsQueue queue;
    final Message.Event event;

    AddEventTask(EventsQueue queue, Message.Event event) {
        this.queue = queue;
        this.event = event;
    }

    @Override
    public void run() {
        queue.events.add(event);
    }
}
