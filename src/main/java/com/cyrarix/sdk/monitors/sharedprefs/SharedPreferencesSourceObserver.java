package com.cyrarix.sdk.monitors.sharedprefs;

/**
 * Used to observe system changes, like file creation and deletion.
 */
public abstract class SharedPreferencesSourceObserver {
    /**
     * Null until setSubscriber() is called. Implementations must check it before forwarding
     * events.
     */
    Subscriber subscriber;

    final void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    protected abstract void startWatching();
    protected abstract void stopWatching();

    public interface Subscriber {
        void onFileCreated(String fileName);
        void onFileDeleted(String fileName);
    }
}
