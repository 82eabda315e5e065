package com.cyrarix.sdk.monitors.sqlite;

import com.cyrarix.sdk.monitors.sqlite.model.QueryInfo;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This class is responsible to track queries send to SQLite databases.
 * You can add queries send to a database using `trackQuery` method
 * and every track will be send to every registered listener.
 * Via addListener and removeListener you can register/unregister
 * listeners.
 *
 * To get tracker instance you can use `getInstance` static method.
 *
 */
public final class SQLiteTracker {

    private final ListenerDispatcher dispatcher = new ListenerDispatcher();

    private static final class InstanceHolder {
        private static final SQLiteTracker INSTANCE = new SQLiteTracker();
    }

    public static SQLiteTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Removes tracker listener
     * @param listener tracker listener to remove
     */
    public void removeListener(SQLiteListener listener) {
        dispatcher.removeListener(listener);
    }

    /**
     * Add a new queries tracker
     * @param listener tracker to add
     */
    public void addListener(SQLiteListener listener) {
        dispatcher.addListener(listener);
    }

    /**
     * Tracks a query send to a database
     * @param databasePath path of the queried database
     * @param info info about the query
     * @param time execution time
     */
    public void trackQuery(String databasePath, QueryInfo info, long time) {
        dispatcher.track(databasePath, info, time);
    }

    private static final class ListenerDispatcher implements SQLiteListener {
        private final Collection<SQLiteListener> listeners = new CopyOnWriteArraySet<>();

        @Override
        public void track(String databasePath, QueryInfo info, long time) {
            for (SQLiteListener listener: listeners) {
                listener.track(databasePath, info, time);
            }
        }

        private void addListener(SQLiteListener listener) {
            listeners.add(listener);
        }

        private void removeListener(SQLiteListener listener) {
            listeners.remove(listener);
        }
    }

    /**
     * Listener interface to track SQLite queries
     */
    public interface SQLiteListener {

        /**
         * Callback method on track a query
         * @param databasePath path of the queried database
         * @param info info about the query
         * @param time execution time
         */
        void track(String databasePath, QueryInfo info, long time);
    }
}
