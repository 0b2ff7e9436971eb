package com.tellalix.cardeasemobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's local store: settings by section and name, and the queues of requests waiting to be
 * sent to the gateway. It is opened with the application's password; a digest of the password is
 * kept in the store and checked before opening.
 */
class PropertyDatabase {

    private static final String NAME = "cardeasemobile.db";

    private static PropertyDatabase instance;

    private final SQLiteDatabase db;

    private PropertyDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    static PropertyDatabase getInstance() {
        return instance;
    }

    /** Returns true when there is no store yet, so that a new password must be chosen. */
    static boolean initialise(Context context) {
        return !context.getDatabasePath(NAME).exists();
    }

    static boolean checkPassword(String password, Context context) {
        File file = context.getDatabasePath(NAME);
        if (!file.exists()) {
            return true;
        }
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            String stored = readMeta(db, "password");
            return stored == null || stored.equals(digest(password));
        } catch (SQLiteException e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    static synchronized void open(String password, Context context) throws StorageException {
        close();
        SQLiteDatabase db;
        try {
            File file = context.getDatabasePath(NAME);
            file.getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS meta (name TEXT PRIMARY KEY, value TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS properties (section TEXT, name TEXT, value TEXT, PRIMARY KEY (section, name))");
            db.execSQL("CREATE TABLE IF NOT EXISTS requests (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, request_id TEXT,"
                    + " date_time TEXT, timestamp TEXT, terminal_id TEXT, transaction_count INTEGER, attempts INTEGER,"
                    + " state TEXT, error_codes TEXT, track TEXT, pin TEXT, card_token TEXT, request_type TEXT,"
                    + " request_source TEXT, queue_type TEXT, payload TEXT, server_url TEXT, timeout INTEGER,"
                    + " failed INTEGER DEFAULT 0)");
            if (readMeta(db, "password") == null) {
                writeMeta(db, "password", digest(password));
            }
        } catch (SQLiteException e) {
            throw new StorageException(CardEaseMobileErrorCode.StorageErrorCode.FailedToOpen);
        }
        instance = new PropertyDatabase(db);
    }

    static synchronized void close() {
        if (instance != null) {
            instance.db.close();
            instance = null;
        }
    }

    static synchronized void deleteDatabase(Context context) {
        close();
        context.deleteDatabase(NAME);
    }

    static void clearStorage(Context context) {
        deleteDatabase(context);
    }

    /** A rooted device may not keep card data: the store is wiped. */
    static void onDeviceRooted(Context context) {
        deleteDatabase(context);
    }

    boolean changePassword(String password) {
        writeMeta(db, "password", digest(password));
        return true;
    }

    private static String digest(String password) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(
                    ("cardeasemobile:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readMeta(SQLiteDatabase db, String name) {
        try (Cursor c = db.rawQuery("SELECT value FROM meta WHERE name = ?", new String[] {name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void writeMeta(SQLiteDatabase db, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        db.insertWithOnConflict("meta", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // Settings by section and name

    String getString(String section, String name, String defaultValue) {
        try (Cursor c = db.rawQuery("SELECT value FROM properties WHERE section = ? AND name = ?",
                new String[] {section, name})) {
            return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : defaultValue;
        }
    }

    int getInt(String section, String name, int defaultValue) {
        String value = getString(section, name, null);
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    long getLong(String section, String name, long defaultValue) {
        String value = getString(section, name, null);
        return value != null ? Long.parseLong(value) : defaultValue;
    }

    boolean getBoolean(String section, String name, boolean defaultValue) {
        String value = getString(section, name, null);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    HashMap<String, String> getSection(String section) {
        HashMap<String, String> values = new HashMap<String, String>();
        try (Cursor c = db.rawQuery("SELECT name, value FROM properties WHERE section = ?", new String[] {section})) {
            while (c.moveToNext()) {
                values.put(c.getString(0), c.getString(1));
            }
        }
        return values;
    }

    void putString(String section, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("section", section);
        values.put("name", name);
        values.put("value", value);
        db.insertWithOnConflict("properties", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void putInt(String section, String name, int value) {
        putString(section, name, Integer.toString(value));
    }

    void putLong(String section, String name, long value) {
        putString(section, name, Long.toString(value));
    }

    void putBoolean(String section, String name, boolean value) {
        putString(section, name, Boolean.toString(value));
    }

    void beginTransaction() {
        db.beginTransaction();
    }

    void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    void endTransaction() {
        db.endTransaction();
    }

    // Request queues

    private static ContentValues valuesOf(OfflineRequestBase request) {
        ContentValues values = new ContentValues();
        values.put("request_id", request.getRequestId());
        values.put("date_time", request.getDateAndTime());
        values.put("timestamp", request.getTimestamp());
        values.put("terminal_id", request.getTerminalId());
        values.put("transaction_count", request.getTransactionCount());
        values.put("attempts", request.getAttempts());
        values.put("state", request.getSource() != null ? request.getSource().name() : null);
        values.put("error_codes", request.getErrorCodesString());
        if (request instanceof PersistedOfflineRequest) {
            PersistedOfflineRequest p = (PersistedOfflineRequest) request;
            values.put("kind", "persisted");
            values.put("track", p.getEncryptedTrack());
            values.put("pin", p.getEncryptedPin());
            values.put("card_token", p.getCardToken());
            values.put("request_type", p.getRequestType() != null ? p.getRequestType().name() : null);
            values.put("request_source", p.getRequestSource() != null ? p.getRequestSource().name() : null);
            values.put("queue_type", p.getQueueType() != null ? p.getQueueType().name() : null);
            values.put("payload", p.getPayload());
        } else if (request instanceof UrlRequestData) {
            UrlRequestData u = (UrlRequestData) request;
            values.put("kind", "url");
            values.put("payload", u.getRequestData());
            values.put("server_url", u.getServerUrl());
            values.put("timeout", u.getTimeout());
        }
        return values;
    }

    private static <E extends Enum<E>> E enumOf(Class<E> type, String name) {
        return name != null ? Enum.valueOf(type, name) : null;
    }

    private static OfflineRequestBase requestOf(Cursor c) {
        OfflineRequest.RequestState state = enumOf(OfflineRequest.RequestState.class, c.getString(c.getColumnIndexOrThrow("state")));
        OfflineRequestBase request;
        if ("url".equals(c.getString(c.getColumnIndexOrThrow("kind")))) {
            request = new UrlRequestData(c.getString(c.getColumnIndexOrThrow("payload")),
                    c.getString(c.getColumnIndexOrThrow("date_time")),
                    c.getString(c.getColumnIndexOrThrow("server_url")),
                    c.getInt(c.getColumnIndexOrThrow("timeout")), state);
        } else {
            request = new PersistedOfflineRequest(c.getString(c.getColumnIndexOrThrow("date_time")),
                    c.getString(c.getColumnIndexOrThrow("track")),
                    c.getString(c.getColumnIndexOrThrow("pin")),
                    c.getString(c.getColumnIndexOrThrow("card_token")),
                    c.getString(c.getColumnIndexOrThrow("terminal_id")),
                    c.getInt(c.getColumnIndexOrThrow("transaction_count")),
                    enumOf(CEMInternalOfflineRequestType.class, c.getString(c.getColumnIndexOrThrow("request_type"))),
                    state,
                    c.getString(c.getColumnIndexOrThrow("request_id")),
                    enumOf(PersistedOfflineRequest.RequestSource.class, c.getString(c.getColumnIndexOrThrow("request_source"))),
                    enumOf(PersistedOfflineRequest.QueueType.class, c.getString(c.getColumnIndexOrThrow("queue_type"))),
                    c.getString(c.getColumnIndexOrThrow("payload")));
        }
        request.setAttempts(c.getInt(c.getColumnIndexOrThrow("attempts")));
        request.setTimestamp(c.getString(c.getColumnIndexOrThrow("timestamp")));
        request.parseErrorCodes(c.getString(c.getColumnIndexOrThrow("error_codes")));
        return request;
    }

    private List<OfflineRequestBase> query(String where, String[] args) throws StorageException {
        List<OfflineRequestBase> requests = new ArrayList<>();
        try (Cursor c = db.query("requests", null, where, args, null, null, "date_time, id")) {
            while (c.moveToNext()) {
                requests.add(requestOf(c));
            }
        } catch (SQLiteException e) {
            throw new StorageException(CardEaseMobileErrorCode.StorageErrorCode.FailedToRead);
        }
        return requests;
    }

    private void insert(OfflineRequestBase request) throws StorageException {
        if (db.insert("requests", null, valuesOf(request)) == -1) {
            throw new StorageException(CardEaseMobileErrorCode.StorageErrorCode.FailedToWrite);
        }
    }

    void addOfflineRequest(PersistedOfflineRequest request) throws StorageException {
        insert(request);
    }

    void store(PersistedOfflineRequest request) throws StorageException {
        insert(request);
    }

    void save(PersistedOfflineRequest request) throws StorageException {
        insert(request);
    }

    void storeRequest(UrlRequestData request) throws StorageException {
        insert(request);
    }

    void update(OfflineRequestBase request) throws StorageException {
        db.update("requests", valuesOf(request), "request_id = ?", new String[] {request.getRequestId()});
    }

    void remove(OfflineRequestBase request) throws StorageException {
        db.delete("requests", "request_id = ?", new String[] {request.getRequestId()});
    }

    void removeOfflineRequest(PersistedOfflineRequest request) throws StorageException {
        remove(request);
    }

    void remove(int id) throws StorageException {
        db.delete("requests", "id = ?", new String[] {Integer.toString(id)});
    }

    void markFailed(PersistedOfflineRequest request) throws StorageException {
        ContentValues values = valuesOf(request);
        values.put("failed", 1);
        db.update("requests", values, "request_id = ?", new String[] {request.getRequestId()});
    }

    boolean exists(int id) throws StorageException {
        return !query("id = ?", new String[] {Integer.toString(id)}).isEmpty();
    }

    PersistedOfflineRequest get(int id) throws StorageException {
        List<OfflineRequestBase> found = query("id = ? AND kind = 'persisted'", new String[] {Integer.toString(id)});
        return found.isEmpty() ? null : (PersistedOfflineRequest) found.get(0);
    }

    /** The stored requests of a queue that are still to be sent. */
    List<PersistedOfflineRequest> getRequests(PersistedOfflineRequest.QueueType queue) throws StorageException {
        List<PersistedOfflineRequest> requests = new ArrayList<>();
        for (OfflineRequestBase r : query("kind = 'persisted' AND failed = 0 AND queue_type = ?", new String[] {queue.name()})) {
            requests.add((PersistedOfflineRequest) r);
        }
        return requests;
    }

    /** Serialised requests kept for resending outside the queues. */
    List<OfflineRequestBase> getUnqueuedRequests() throws StorageException {
        return query("kind = 'url' AND failed = 0", null);
    }

    List<PersistedOfflineRequest> getOfflineRequests(String requestId, CEMInternalOfflineRequestType type) throws StorageException {
        List<PersistedOfflineRequest> requests = new ArrayList<>();
        for (OfflineRequestBase r : query("kind = 'persisted' AND request_id = ? AND request_type = ?",
                new String[] {requestId, type.name()})) {
            requests.add((PersistedOfflineRequest) r);
        }
        return requests;
    }

    int countRequests(PersistedOfflineRequest.QueueType queue) throws StorageException {
        return getRequests(queue).size();
    }

    // Figures over a queue's stored requests (a stored sale or refund keeps its amount in the track column)

    private List<PersistedOfflineRequest> requests(PersistedOfflineRequest.QueueType queue, boolean failed) throws StorageException {
        List<PersistedOfflineRequest> requests = new ArrayList<>();
        for (OfflineRequestBase r : query("kind = 'persisted' AND failed = ? AND queue_type = ?",
                new String[] {failed ? "1" : "0", queue.name()})) {
            requests.add((PersistedOfflineRequest) r);
        }
        return requests;
    }

    private static int amountOf(PersistedOfflineRequest request) {
        try {
            return Integer.parseInt(request.getEncryptedTrack());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int sum(List<PersistedOfflineRequest> requests) {
        int total = 0;
        for (PersistedOfflineRequest r : requests) {
            total += amountOf(r);
        }
        return total;
    }

    /** Amounts (or counts) by request type. */
    private static HashMap<CEMInternalOfflineRequestType, Integer> byType(List<PersistedOfflineRequest> requests, boolean amounts) {
        HashMap<CEMInternalOfflineRequestType, Integer> totals = new HashMap<>();
        for (PersistedOfflineRequest r : requests) {
            Integer total = totals.get(r.getRequestType());
            totals.put(r.getRequestType(), (total != null ? total : 0) + (amounts ? amountOf(r) : 1));
        }
        return totals;
    }

    int sumAmounts(PersistedOfflineRequest.QueueType queue) throws StorageException {
        return sum(requests(queue, false));
    }

    int totalAmountStored(PersistedOfflineRequest.QueueType queue) throws StorageException {
        return sumAmounts(queue);
    }

    int totalAmountFailed(PersistedOfflineRequest.QueueType queue) throws StorageException {
        return sum(requests(queue, true));
    }

    int countStoredRequests(PersistedOfflineRequest.QueueType queue) throws StorageException {
        return countRequests(queue);
    }

    int countFailedRequests(PersistedOfflineRequest.QueueType queue) throws StorageException {
        return requests(queue, true).size();
    }

    HashMap<CEMInternalOfflineRequestType, Integer> pendingTotals(PersistedOfflineRequest.QueueType queue) throws StorageException {
        return byType(requests(queue, false), true);
    }

    HashMap<CEMInternalOfflineRequestType, Integer> pendingVolumes(PersistedOfflineRequest.QueueType queue) throws StorageException {
        return byType(requests(queue, false), false);
    }

    HashMap<CEMInternalOfflineRequestType, Integer> failedTotals(PersistedOfflineRequest.QueueType queue) throws StorageException {
        return byType(requests(queue, true), true);
    }

    HashMap<CEMInternalOfflineRequestType, Integer> failedVolumes(PersistedOfflineRequest.QueueType queue) throws StorageException {
        return byType(requests(queue, true), false);
    }

    /** The date and time of the oldest request still to be sent, or null. */
    String getOldestDateTime(PersistedOfflineRequest.QueueType queue) throws StorageException {
        List<PersistedOfflineRequest> requests = requests(queue, false);
        return requests.isEmpty() ? null : requests.get(0).getDateAndTime();
    }
}
