/*
 * Builds a sync pipeline from a configuration, then refreshes cached data by reading a Room
 * database and falling back to a local source when a table has no rows. The constructor gives one
 * token provider, one shared timestamp cache and one clock to the local source, the remote source
 * and the database holder, and gathers them in a SyncRepository. refresh then feeds that
 * repository four kinds of data in a fixed order: state, the optional pending batch, samples and
 * places. It publishes each one and stops early with an error report when a required kind is
 * missing everywhere. Three freshness checks compare timestamps kept in the shared cache against a
 * 12-hour window that ends at the clock's current time.
 */
package app.sync;

import app.config.SyncConfig;
import app.db.entity.AppUtilities;
import app.db.entity.PendingDao;
import app.db.entity.PlaceDao;
import app.db.entity.SampleDao;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.holder.ViewModelHolder;
import app.log.LogStrings;
import app.model.ItemType;
import app.model.LocationSample;
import app.model.PendingBatch;
import app.model.PendingItem;
import app.model.PlaceBatch;
import app.model.PlaceEntry;
import app.model.SampleBatch;
import app.model.SyncState;
import app.query.QueryStrings;
import app.remote.RemoteDataSource;
import app.report.ErrorReporter;
import app.security.SecureConfig;
import app.text.TextDecoder;
import app.time.Clock;
import provider.KeyValueStore;
import app.widget.WidgetDataStore;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import net.crowdconnected.android.core.database.AppDatabase;
import net.crowdconnected.android.core.database.AppDatabase_Impl;

/**
 * Holds the configured collaborators and the repository that refresh fills. Every field except the
 * static ones is fixed when the constructor finishes.
 */
public final class DataSyncManager {
    /**
     * refresh posts its completion task through this shared reference rather than through the
     * receiver, so it must be assigned before refresh reaches its end. Otherwise the getClass call
     * on it throws.
     */
    public static DataSyncManager instance;
    /**
     * A single-thread executor shared by every instance, so submitted tasks run one at a time in
     * the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Registered on the database builder for the step from schema 7 to 8. Because destructive
     * fallback is also enabled, a version gap with no migration makes Room drop and recreate the
     * tables instead of failing.
     */
    public static final VersionMigration migration7To8 = new VersionMigration(7, 8);
    /**
     * Bound to the main looper, so the tasks posted here run on the UI thread after the posting
     * call returns.
     */
    public final Handler mainHandler;
    public final Context appContext;
    public final String accountId;
    public final ErrorReporter errorReporter;
    /**
     * Only its keys are consulted, through containsKey, to decide which optional data kinds
     * refresh and the freshness checks handle.
     */
    public final HashMap enabledTypes;
    public final int version;
    public final String secret;
    public final KeyValueStore deviceInfo;
    public final Clock clock;
    /**
     * Shared with the token provider, both data sources and the repository. It also caches three
     * timestamps that the freshness checks load lazily.
     */
    public final WidgetDataStore timestampCache;
    public final SyncRepository repository;
    public final Syncer syncer;

    public DataSyncManager(Application application, SyncConfig syncConfig) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.appContext = application.getApplicationContext();
        this.accountId = (String) syncConfig.accountId;
        this.errorReporter = (ErrorReporter) syncConfig.errorReporter;
        this.enabledTypes = (HashMap) syncConfig.enabledTypes;
        this.version = syncConfig.version;
        this.secret = (String) syncConfig.secret;
        this.deviceInfo = new KeyValueStore(this.appContext);
        this.clock = new Clock(2);
        this.timestampCache = new WidgetDataStore();
        String token = (String) syncConfig.token;
        String deviceId = syncConfig.deviceId;
        // The token provider is assembled field by field. It starts with no cached value and its
        // refreshing flag cleared.
        SecureConfig tokenProvider = new SecureConfig();
        tokenProvider.refreshing = new AtomicBoolean(false);
        tokenProvider.cachedValue = null;
        // The holder wraps the provider itself, so the provider can be reached through it.
        tokenProvider.holder = new ViewModelHolder(20, tokenProvider);
        tokenProvider.context = this.appContext;
        tokenProvider.token = token;
        tokenProvider.deviceId = deviceId;
        tokenProvider.store = this.timestampCache;
        // The local source receives the same provider, clock and cache as the remote source, so
        // both see one token state and one set of timestamps.
        LocalDataSource localDataSource = new LocalDataSource(this.appContext, tokenProvider, (String) syncConfig.accountId, this.clock, this.timestampCache);
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(this.appContext, AppDatabase.class, SecureConfig.decode(""));
        // Migrations must be added before build, because the builder reads them only when it
        // creates the database.
        builder.addMigrations(migration7To8);
        // allowMainThreadQueries stays false: Room's default
        builder.fallbackToDestructiveMigration();
        // Room opens the underlying file lazily, on first access, so build itself does no disk
        // work.
        AppDatabase database = (AppDatabase) builder.build();
        // refresh reaches the database only through this holder's value, which it reads once per
        // DAO.
        ViewModelHolder databaseHolder = new ViewModelHolder(24, database);
        WidgetDataStore store = this.timestampCache;
        RemoteDataSource remoteDataSource = new RemoteDataSource(this.appContext, this.accountId, tokenProvider, store);
        // The repository receives the same database holder, sources, cache and clock that were
        // built above.
        this.repository = new SyncRepository(localDataSource, this.enabledTypes, databaseHolder, remoteDataSource, store, application, this.clock, this.deviceInfo);
        // The second argument is true exactly when the configuration supplied no secret.
        this.syncer = new Syncer(this.repository, this.secret == null);
    }

    /**
     * The check is inclusive at both ends, and a null value is never within range. For example,
     * with start 100 and end 200, the values 100 and 200 give true, while 201 and null give false.
     */
    public static boolean isWithin(Long value, long start, long end) {
        if(value == null) {
            return false;
        }
        return value >= start && value <= end;
    }

    /**
     * Queries run synchronously on the calling thread. Because the builder does not allow
     * main-thread queries, this must be called off the main thread. It returns true when a
     * required data kind is missing everywhere or when posting the completion task throws, and
     * false once that task has been posted.
     */
    public final boolean refresh() {
        SyncRepository syncRepository = this.repository;
        AppUtilities stateDao = ((AppDatabase) syncRepository.databaseHolder.value).appUtilities();
        stateDao.getClass();
        PendingItem.decode("");
        // The account id is bound as the query's only parameter. A null account is bound as SQL
        // NULL rather than as text.
        RoomSQLiteQuery stateStatement = RoomSQLiteQuery.acquire(RemoteDataSource.decode(""), 1);
        String account = this.accountId;
        if(account == null) {
            stateStatement.bindNull(1);
        }
        else {
            stateStatement.bindString(1, account);
        }
        RoomDatabase stateDatabase = (AppDatabase_Impl) stateDao.__db;
        stateDatabase.assertNotSuspendingTransaction();
        // The query runs without a cancellation signal, and the false argument tells DBUtil not to
        // copy the cursor into memory.
        Cursor stateCursor = DBUtil.query(stateDatabase, stateStatement, false, null);
        SyncState state;
        try {
            // getColumnIndexOrThrow throws if a column is absent. When that happens, the finally
            // block still closes the cursor and releases the statement.
            int textIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, PendingItem.decode(""));
            int firstListIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, RemoteDataSource.decode(""));
            int secondListIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, PendingItem.decode(""));
            int firstLongIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, RemoteDataSource.decode(""));
            int secondLongIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, PendingItem.decode(""));
            int firstFlagIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, RemoteDataSource.decode(""));
            int secondFlagIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, PendingItem.decode(""));
            int thirdFlagIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, RemoteDataSource.decode(""));
            int doubleIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, PendingItem.decode(""));
            int fourthFlagIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, RemoteDataSource.decode(""));
            int fifthFlagIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, PendingItem.decode(""));
            int firstCountIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, RemoteDataSource.decode(""));
            int secondCountIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, PendingItem.decode(""));
            int thirdCountIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, RemoteDataSource.decode(""));
            int fourthCountIndex = CursorUtil.getColumnIndexOrThrow(stateCursor, PendingItem.decode(""));
            // Only the first row is read. With zero rows, state stays null and the local fallback
            // below is used.
            if(stateCursor.moveToFirst()) {
                String text = stateCursor.isNull(textIndex) ? null : stateCursor.getString(textIndex);
                String firstListText = stateCursor.isNull(firstListIndex) ? null : stateCursor.getString(firstListIndex);
                // List columns are stored as one delimited text and split back into lists. Java's
                // split drops trailing empty strings, and an empty text yields a one-element list
                // holding the empty string.
                ArrayList firstList = new ArrayList(Arrays.asList(firstListText.split(TextDecoder.decode(""))));
                String secondListText = stateCursor.isNull(secondListIndex) ? null : stateCursor.getString(secondListIndex);
                ArrayList secondList = new ArrayList(Arrays.asList(secondListText.split(TextDecoder.decode(""))));
                // Nullable columns are read into boxed types so that SQL NULL stays null. Integer
                // flags become Boolean, and any nonzero value counts as true.
                Long firstLong = stateCursor.isNull(firstLongIndex) ? null : stateCursor.getLong(firstLongIndex);
                Long secondLong = stateCursor.isNull(secondLongIndex) ? null : stateCursor.getLong(secondLongIndex);
                Boolean firstFlag = stateCursor.isNull(firstFlagIndex) ? null : stateCursor.getInt(firstFlagIndex) != 0;
                Boolean secondFlag = stateCursor.isNull(secondFlagIndex) ? null : stateCursor.getInt(secondFlagIndex) != 0;
                Boolean thirdFlag = stateCursor.isNull(thirdFlagIndex) ? null : stateCursor.getInt(thirdFlagIndex) != 0;
                Double doubleValue = stateCursor.isNull(doubleIndex) ? null : stateCursor.getDouble(doubleIndex);
                Boolean fourthFlag = stateCursor.isNull(fourthFlagIndex) ? null : stateCursor.getInt(fourthFlagIndex) != 0;
                Boolean fifthFlag = stateCursor.isNull(fifthFlagIndex) ? null : stateCursor.getInt(fifthFlagIndex) != 0;
                Integer firstCount = stateCursor.isNull(firstCountIndex) ? null : stateCursor.getInt(firstCountIndex);
                Integer secondCount = stateCursor.isNull(secondCountIndex) ? null : stateCursor.getInt(secondCountIndex);
                Integer thirdCount = stateCursor.isNull(thirdCountIndex) ? null : stateCursor.getInt(thirdCountIndex);
                Integer fourthCount = stateCursor.isNull(fourthCountIndex) ? null : stateCursor.getInt(fourthCountIndex);
                state = new SyncState(text, firstList, secondList, firstLong, secondLong, firstFlag, secondFlag, thirdFlag, doubleValue, fourthFlag, fifthFlag, firstCount, secondCount, thirdCount, fourthCount);
            }
            else {
                state = null;
            }
        }
        finally {
            stateCursor.close();
            // Releasing returns the query object to Room's shared pool, so it must not be touched
            // after this point.
            stateStatement.release();
        }
        LocalDataSource localSource = syncRepository.localSource;
        // A database row is only published. A locally loaded state is saved first and then
        // published, so the next refresh finds it in the database.
        if(state != null) {
            syncRepository.publish(state);
        }
        else {
            SyncState storedState = localSource.loadState();
            if(storedState == null) {
                // With no state in either place, the error is reported and refresh stops with
                // true. The pending, sample and place tables are then not read at all.
                this.reportError("");
                return true;
            }
            syncRepository.saveState(storedState);
            syncRepository.publish(storedState);
        }
        String batchKey = LogStrings.decodeString("");
        // The pending batch is loaded only when its key is enabled. Otherwise refresh goes
        // straight to samples.
        boolean batchEnabled = this.enabledTypes.containsKey(batchKey);
        ViewModelHolder databaseHolder = syncRepository.databaseHolder;
        if(batchEnabled) {
            PendingDao pendingDao = ((AppDatabase) databaseHolder.value).pendingDao();
            pendingDao.getClass();
            SecureConfig.decode("");
            RoomSQLiteQuery pendingStatement = RoomSQLiteQuery.acquire(SecureConfig.decode(""), 1);
            if(account == null) {
                pendingStatement.bindNull(1);
            }
            else {
                pendingStatement.bindString(1, account);
            }
            RoomDatabase pendingDatabase = (AppDatabase_Impl) pendingDao.__db;
            pendingDatabase.assertNotSuspendingTransaction();
            Cursor pendingCursor = DBUtil.query(pendingDatabase, pendingStatement, false, null);
            ArrayList pendingItems;
            try {
                int firstTextIndex = CursorUtil.getColumnIndexOrThrow(pendingCursor, SecureConfig.decode(""));
                int secondTextIndex = CursorUtil.getColumnIndexOrThrow(pendingCursor, SecureConfig.decode(""));
                int thirdTextIndex = CursorUtil.getColumnIndexOrThrow(pendingCursor, SecureConfig.decode(""));
                int numberIndex = CursorUtil.getColumnIndexOrThrow(pendingCursor, SecureConfig.decode(""));
                int fourthTextIndex = CursorUtil.getColumnIndexOrThrow(pendingCursor, SecureConfig.decode(""));
                int typeIndex = CursorUtil.getColumnIndexOrThrow(pendingCursor, SecureConfig.decode(""));
                // The list capacity comes from the row count. Every row is read, unlike the state
                // query, which reads only its first row.
                pendingItems = new ArrayList(pendingCursor.getCount());
                while(pendingCursor.moveToNext()) {
                    String firstText = pendingCursor.isNull(firstTextIndex) ? null : pendingCursor.getString(firstTextIndex);
                    String secondText = pendingCursor.isNull(secondTextIndex) ? null : pendingCursor.getString(secondTextIndex);
                    String thirdText = pendingCursor.isNull(thirdTextIndex) ? null : pendingCursor.getString(thirdTextIndex);
                    int number = pendingCursor.getInt(numberIndex);
                    String fourthText = pendingCursor.isNull(fourthTextIndex) ? null : pendingCursor.getString(fourthTextIndex);
                    // The stored type text is converted through PendingDao.toItemType before the
                    // item is built.
                    ItemType itemType = PendingDao.toItemType(pendingCursor.getString(typeIndex));
                    pendingItems.add(new PendingItem(firstText, secondText, thirdText, number, fourthText, itemType));
                }
            }
            finally {
                pendingCursor.close();
                pendingStatement.release();
            }
            // An empty table falls back to the local source. A local result that is null or empty
            // ends refresh with an error, just as a missing state does.
            if(pendingItems.isEmpty()) {
                ArrayList storedItems = localSource.loadPending();
                if(storedItems == null || storedItems.isEmpty()) {
                    this.reportError("");
                    return true;
                }
                PendingBatch storedBatch = new PendingBatch(storedItems);
                syncRepository.savePending(storedBatch);
                syncRepository.publish(storedBatch);
            }
            else {
                syncRepository.publish(new PendingBatch(pendingItems));
            }
        }
        // The sample query binds the same account value, so all four lookups filter on the same
        // parameter.
        SampleDao sampleDao = ((AppDatabase) databaseHolder.value).sampleDao();
        sampleDao.getClass();
        TextDecoder.decode("");
        RoomSQLiteQuery sampleStatement = RoomSQLiteQuery.acquire(RemoteDataSource.decode(""), 1);
        if(account == null) {
            sampleStatement.bindNull(1);
        }
        else {
            sampleStatement.bindString(1, account);
        }
        RoomDatabase sampleDatabase = (AppDatabase_Impl) sampleDao.__db;
        sampleDatabase.assertNotSuspendingTransaction();
        Cursor sampleCursor = DBUtil.query(sampleDatabase, sampleStatement, false, null);
        ArrayList samples;
        try {
            int firstTextIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, TextDecoder.decode(""));
            int secondTextIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, RemoteDataSource.decode(""));
            int firstValueIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, TextDecoder.decode(""));
            int secondValueIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, RemoteDataSource.decode(""));
            int thirdTextIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, TextDecoder.decode(""));
            int firstCountIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, RemoteDataSource.decode(""));
            int flagIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, TextDecoder.decode(""));
            int firstMeasureIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, RemoteDataSource.decode(""));
            int secondMeasureIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, TextDecoder.decode(""));
            int fourthTextIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, RemoteDataSource.decode(""));
            int secondCountIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, TextDecoder.decode(""));
            int thirdCountIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, RemoteDataSource.decode(""));
            int thirdMeasureIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, TextDecoder.decode(""));
            int fourthMeasureIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, RemoteDataSource.decode(""));
            int fifthMeasureIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, TextDecoder.decode(""));
            int sixthMeasureIndex = CursorUtil.getColumnIndexOrThrow(sampleCursor, RemoteDataSource.decode(""));
            // Every row becomes one LocationSample. The two value columns and the flag are read as
            // primitives, and the remaining columns keep NULL as null.
            samples = new ArrayList(sampleCursor.getCount());
            while(sampleCursor.moveToNext()) {
                String firstText = sampleCursor.isNull(firstTextIndex) ? null : sampleCursor.getString(firstTextIndex);
                String secondText = sampleCursor.isNull(secondTextIndex) ? null : sampleCursor.getString(secondTextIndex);
                double firstValue = sampleCursor.getDouble(firstValueIndex);
                double secondValue = sampleCursor.getDouble(secondValueIndex);
                String thirdText = sampleCursor.isNull(thirdTextIndex) ? null : sampleCursor.getString(thirdTextIndex);
                Integer firstCount = sampleCursor.isNull(firstCountIndex) ? null : sampleCursor.getInt(firstCountIndex);
                boolean flag = sampleCursor.getInt(flagIndex) != 0;
                Double firstMeasure = sampleCursor.isNull(firstMeasureIndex) ? null : sampleCursor.getDouble(firstMeasureIndex);
                Double secondMeasure = sampleCursor.isNull(secondMeasureIndex) ? null : sampleCursor.getDouble(secondMeasureIndex);
                String fourthText = sampleCursor.isNull(fourthTextIndex) ? null : sampleCursor.getString(fourthTextIndex);
                Integer secondCount = sampleCursor.isNull(secondCountIndex) ? null : sampleCursor.getInt(secondCountIndex);
                Integer thirdCount = sampleCursor.isNull(thirdCountIndex) ? null : sampleCursor.getInt(thirdCountIndex);
                Double thirdMeasure = sampleCursor.isNull(thirdMeasureIndex) ? null : sampleCursor.getDouble(thirdMeasureIndex);
                Double fourthMeasure = sampleCursor.isNull(fourthMeasureIndex) ? null : sampleCursor.getDouble(fourthMeasureIndex);
                Double fifthMeasure = sampleCursor.isNull(fifthMeasureIndex) ? null : sampleCursor.getDouble(fifthMeasureIndex);
                Double sixthMeasure = sampleCursor.isNull(sixthMeasureIndex) ? null : sampleCursor.getDouble(sixthMeasureIndex);
                samples.add(new LocationSample(firstText, secondText, firstValue, secondValue, thirdText, firstCount, flag, firstMeasure, secondMeasure, fourthText, secondCount, thirdCount, thirdMeasure, fourthMeasure, fifthMeasure, sixthMeasure));
            }
        }
        finally {
            sampleCursor.close();
            sampleStatement.release();
        }
        // Samples are required in the same way as state. When neither the database nor the local
        // source has any, the error is reported and places are not read.
        if(samples.isEmpty()) {
            samples = localSource.loadSamples();
            if(samples == null || samples.isEmpty()) {
                this.reportError("");
                return true;
            }
            syncRepository.saveSamples(samples);
            syncRepository.publish(new SampleBatch(samples));
        }
        syncRepository.publish(new SampleBatch(samples));
        // Places are read last, after samples have been handled.
        PlaceDao placeDao = ((AppDatabase) databaseHolder.value).placeDao();
        placeDao.getClass();
        SecureConfig.decode("");
        RoomSQLiteQuery placeStatement = RoomSQLiteQuery.acquire(QueryStrings.decode(""), 1);
        if(account == null) {
            placeStatement.bindNull(1);
        }
        else {
            placeStatement.bindString(1, account);
        }
        RoomDatabase placeDatabase = (AppDatabase_Impl) placeDao.__db;
        placeDatabase.assertNotSuspendingTransaction();
        Cursor placeCursor = DBUtil.query(placeDatabase, placeStatement, false, null);
        ArrayList places;
        try {
            int firstTextIndex = CursorUtil.getColumnIndexOrThrow(placeCursor, SecureConfig.decode(""));
            int secondTextIndex = CursorUtil.getColumnIndexOrThrow(placeCursor, QueryStrings.decode(""));
            int firstValueIndex = CursorUtil.getColumnIndexOrThrow(placeCursor, SecureConfig.decode(""));
            int secondValueIndex = CursorUtil.getColumnIndexOrThrow(placeCursor, QueryStrings.decode(""));
            int firstNumberIndex = CursorUtil.getColumnIndexOrThrow(placeCursor, SecureConfig.decode(""));
            int secondNumberIndex = CursorUtil.getColumnIndexOrThrow(placeCursor, QueryStrings.decode(""));
            // Each place row carries two texts, two doubles and two ints. The doubles and ints are
            // read as primitives.
            places = new ArrayList(placeCursor.getCount());
            while(placeCursor.moveToNext()) {
                String firstText = placeCursor.isNull(firstTextIndex) ? null : placeCursor.getString(firstTextIndex);
                String secondText = placeCursor.isNull(secondTextIndex) ? null : placeCursor.getString(secondTextIndex);
                double firstValue = placeCursor.getDouble(firstValueIndex);
                double secondValue = placeCursor.getDouble(secondValueIndex);
                int firstNumber = placeCursor.getInt(firstNumberIndex);
                int secondNumber = placeCursor.getInt(secondNumberIndex);
                places.add(new PlaceEntry(firstText, secondText, firstValue, secondValue, firstNumber, secondNumber));
            }
        }
        finally {
            placeCursor.close();
            placeStatement.release();
        }
        // Having no places anywhere is not an error; the refresh still completes.
        if(places.isEmpty()) {
            places = localSource.loadPlaces();
            // A null or empty local result leaves places unpublished and unsaved, and refresh
            // continues to its completion step.
            if(places != null && !places.isEmpty()) {
                syncRepository.savePlaces(places);
                syncRepository.publish(new PlaceBatch(places));
            }
        }
        else {
            syncRepository.publish(new PlaceBatch(places));
        }
        // Completion is posted through the shared instance's handler, not the receiver's. The
        // return value of post is ignored, so false only means that no exception was thrown.
        DataSyncManager current = DataSyncManager.instance;
        current.getClass();
        try {
            current.mainHandler.post(new TypeIdentifier(current, 2));
            return false;
        }
        catch(Exception exception) {
            // This path logs and reports, but unlike reportError it does not call notifyListeners.
            Log.e(LogStrings.decodeString(""), SecureConfig.decode(""));
            this.errorReporter.getClass();
            ErrorReporter.report("");
            return true;
        }
    }

    /**
     * Reports whether the pending-batch timestamp falls within the last 12 hours. When that kind
     * is disabled it returns true, so a disabled kind never counts as stale. For example, with now
     * at 100,000,000, the window starts at 56,800,000: a timestamp of 60,000,000 passes,
     * 50,000,000 fails, and one later than now also fails.
     */
    public final boolean isBatchDataRecent() {
        String typeKey = LogStrings.decodeString("");
        if(!this.enabledTypes.containsKey(typeKey)) {
            return true;
        }
        long now = this.clock.now();
        // 12 hours
        long windowStart = now - 43200000L;
        WidgetDataStore store = this.timestampCache;
        // The timestamp is read from storage only while the cached field is null. A stored read
        // that yields null is therefore retried on the next call.
        if((Long) store.batchTimestamp == null) {
            String storeKey = LogStrings.decodeString("");
            store.batchTimestamp = WidgetDataStore.readTimestamp(this.appContext, storeKey);
        }
        return isWithin((Long) store.batchTimestamp, windowStart, now);
    }

    /**
     * Unlike the other two checks, this one has no enabled-key guard, so state freshness is always
     * evaluated against the same 12-hour window.
     */
    public final boolean isStateRecent() {
        long now = this.clock.now();
        // 12 hours
        long windowStart = now - 43200000L;
        WidgetDataStore store = this.timestampCache;
        if((Long) store.stateTimestamp == null) {
            String storeKey = LogStrings.decodeString("");
            store.stateTimestamp = WidgetDataStore.readTimestamp(this.appContext, storeKey);
        }
        return isWithin((Long) store.stateTimestamp, windowStart, now);
    }

    /**
     * Its enabled key comes from a different decoder than the batch check's key, but the windowing
     * and lazy caching follow the same pattern.
     */
    public final boolean isExtraDataRecent() {
        String typeKey = SecureConfig.decode("");
        if(!this.enabledTypes.containsKey(typeKey)) {
            return true;
        }
        long now = this.clock.now();
        // 12 hours
        long windowStart = now - 43200000L;
        WidgetDataStore store = this.timestampCache;
        if((Long) store.extraTimestamp == null) {
            String storeKey = LogStrings.decodeString("");
            store.extraTimestamp = WidgetDataStore.readTimestamp(this.appContext, storeKey);
        }
        return isWithin((Long) store.extraTimestamp, windowStart, now);
    }

    /**
     * Logs and reports the message, then notifies listeners. Every error path in refresh that
     * calls this ends by returning true.
     */
    public final void reportError(String message) {
        Log.e(LogStrings.decodeString(""), message);
        this.errorReporter.getClass();
        ErrorReporter.report(message);
        this.notifyListeners();
    }

    /**
     * Posts one task to the main thread and then submits another to the shared background
     * executor.
     */
    public final void notifyListeners() {
        try {
            this.mainHandler.post(new TypeIdentifier(this, 0));
        }
        catch(Exception exception) {
            // Exceptions from posting are only logged, so the background task below is still
            // submitted.
            Log.e(LogStrings.decodeString(""), SecureConfig.decode(""), exception);
        }
        TypeIdentifier task = new TypeIdentifier(this, 1);
        // The Future returned by submit is discarded, so an exception thrown by the task is held
        // in that Future and never reaches this caller.
        DataSyncManager.executor.submit(task);
    }
}
