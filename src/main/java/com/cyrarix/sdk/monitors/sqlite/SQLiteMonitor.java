/*
 * Monitor with id sqlite. It lists the app's database files, runs SQL on them on request, and
 * sends each query reported to SQLiteTracker as an event. setup registers the two request
 * handlers, start subscribes the forwarder to the tracker, and stop closes every kept connection
 * and unsubscribes. Databases are identified by the SHA-1 hex of their absolute path.
 */
package com.cyrarix.sdk.monitors.sqlite;

import android.content.Context;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.sqlite.model.DatabaseInfo;
import com.cyrarix.sdk.monitors.sqlite.request.ExecQueryRequest;
import com.cyrarix.sdk.monitors.sqlite.request.GetDatabasesRequest;

import okio.ByteString;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * SQLite monitor sends information about sqlite databases to cyrarix.
 * <br>
 * Also it could execute SQL queries on devices databases
 */
public final class SQLiteMonitor extends Monitor {

    /**
     * Matches SQLite side files such as app.db-journal, app.db-wal or app.db-shm. matches() needs
     * the whole name to fit, so app.db alone does not match.
     */
    private static final Pattern journalPattern = Pattern.compile(".*-(journal|wal|shm)");
    private static final Pattern eventsPattern = Pattern.compile("cyrarix-events(.)*");

    /**
     * Null until the first listing; findDatabase fills it lazily, and GetDatabasesHandler replaces
     * it on every get-databases request.
     */
    final AtomicReference<List<DatabaseInfo>> cachedDatabases = new AtomicReference<>();

    private final List<DatabaseConnection> connections = new CopyOnWriteArrayList<>();
    private final SQLiteTracker.SQLiteListener trackerListener = new SQLiteEventForwarder(this);

    /**
     * Filters out journal/wal/shm files and the internal cyrarix events database
     *
     * @param dbName db file name
     * @return true if the file is a database to report
     */
    private boolean isDatabaseFile(String dbName) {
        return !journalPattern.matcher(dbName).matches() && !eventsPattern.matcher(dbName).matches();
    }

    /**
     * Looks an id up in the cached list, loading the list first if the cache is null. A database
     * created after the cache was filled is not found until the next get-databases request.
     * Returns null when no id matches.
     */
    final DatabaseInfo findDatabase(final String name) {

        List<DatabaseInfo> list = cachedDatabases.get();
        if (list == null) {
            list = loadDatabases(getContext());
            cachedDatabases.set(list);
        }

        for (DatabaseInfo info : list) {
            if (info.getId().equals(name)) {
                return info;
            }
        }

        return null;
    }

    @Override
    protected void setup() {
        on(GetDatabasesRequest.class, new GetDatabasesHandler(this));
        on(ExecQueryRequest.class, new ExecQueryHandler(this));
    }

    @Override
    protected void start() {
        SQLiteTracker.getInstance().addListener(trackerListener);
    }

    @Override
    public String getId() {
        return "sqlite";
    }

    @Override
    public void stop() {
        for (DatabaseConnection connection : connections) {
            connection.close();
        }
        connections.clear();

        SQLiteTracker.getInstance().removeListener(trackerListener);
    }

    /**
     * Hashes the UTF-8 bytes of the path with SHA-1 and hex-encodes the result, giving a
     * 40-character id that is the same for the same path on every call.
     */
    static String toDisplayName(String path) {
        return ByteString.encodeUtf8(path).sha1().hex();
    }

    /**
     * Synchronized so that concurrent requests for one path share a single connection instead of
     * adding two. Matching is by path, not by DatabaseInfo instance.
     */
    synchronized DatabaseConnection getConnection(final DatabaseInfo databaseInfo) {
        for (DatabaseConnection connection : connections) {
            if (databaseInfo.getPath().equals(connection.getInfo().getPath())) {
                return connection;
            }
        }

        DatabaseConnection connection = new DatabaseConnection(databaseInfo);
        connections.add(connection);

        return connection;
    }

    List<DatabaseInfo> loadDatabases(final Context context) {
        List<DatabaseInfo> databases = new LinkedList<>();
        try {
            // Any failure while listing is logged, and the databases found up to that point are
            // returned, so callers get a possibly empty list instead of an exception.
            String[] databaseList = context.databaseList();

            for (String dbName : databaseList) {
                if (isDatabaseFile(dbName)) {
                    String dbPath = context.getDatabasePath(dbName).getAbsolutePath();
                    String displayName = toDisplayName(dbPath);
                    DatabaseInfo info = new DatabaseInfo(displayName, dbName, dbPath);
                    databases.add(info);
                }
            }
        } catch (Exception e) {
            CyrarixLogger.e(e);
        }

        return databases;
    }
}
