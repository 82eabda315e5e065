/*
 * Wraps an event object whose class carries the Event annotation in a Message.Event and hands it
 * to a MessageChannel. The message id is built from the monitor id and the annotation's value, and
 * the message is stamped with the current wall-clock time in milliseconds.
 */
package com.cyrarix.sdk.core.message;

import com.cyrarix.sdk.core.connection.MessageChannel;

import java.util.Locale;

import org.msgpack.core.Preconditions;

public class EventSender {
    public static final String MESSAGE_ID_PATTERN = "%s.%s";

    private final MessageChannel channel;

    public EventSender(MessageChannel channel) {
        this.channel = channel;
    }

    public void send(String monitorId, Object event, int... tags) {
        Preconditions.checkNotNull(monitorId, "Monitor id must be not null");
        Preconditions.checkNotNull(event, "Event must be not null");
        // This check has to run before the annotation read below. Without it the annotation would
        // be null and the format call would throw a NullPointerException instead of a descriptive
        // IllegalArgumentException.
        checkEventClass(event.getClass());

        Event eventAnnotation = event.getClass().getAnnotation(Event.class);
        // With monitorId "cpu" and annotation value "load", the id is "cpu.load". Locale.US keeps
        // the formatting independent of the device locale.
        String messageId = String.format(Locale.US, MESSAGE_ID_PATTERN, monitorId, eventAnnotation.value());
        long timestamp = System.currentTimeMillis();
        channel.sendMessage(new Message.Event(messageId, event, timestamp));
    }

    public static void checkEventClass(Class eventClass) {
        Preconditions.checkArgument(eventClass.isAnnotationPresent(Event.class),
                "%s should be annotated by %s", eventClass, Event.class);
    }
}
