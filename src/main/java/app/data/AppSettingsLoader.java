/*
 * Reads every row of the app domain settings table in a coroutine and returns the rows as a
 * name-to-value map wrapped in InsensitiveCaseMap. Each call to invoke builds a fresh loader bound
 * to the caller's continuation, then runs invokeSuspend once, which queries and builds the map
 * without any suspension point.
 */
package app.data;

import adapters.CursorMapper;

import com.synotec.presents.data.model.InsensitiveCaseMap;

import app.db.entity.AppUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sql.AppDatabaseImpl;
import sql.QueriesImpl;
import sql.SettingRowFactory;

import tables.AppDomainSetting;

public final class AppSettingsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppUtilities $database;

    public AppSettingsLoader(AppUtilities $database, Continuation continuation) {
        super(2, continuation);
        this.$database = $database;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppSettingsLoader(this.$database, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast and never read; a new instance is created so that each
        // run has its own continuation.
        return ((AppSettingsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, before any query runs.
        kotlin.ResultKt.throwOnFailure(obj);
        AppDatabaseImpl databaseImpl = (AppDatabaseImpl) this.$database.database;
        SettingRowFactory rowFactory = new SettingRowFactory();
        QueriesImpl settingsQueries = (QueriesImpl) databaseImpl.appDomainSettingsQueries;
        CopyOnWriteArrayList listeners = settingsQueries.queryListeners;
        CursorMapper mapper = new CursorMapper(8, rowFactory);
        // Runs the select once and turns every row into an AppDomainSetting through
        // SettingRowFactory.
        List rows = QueryKt.Query(440561956, listeners, settingsQueries.driver, "AppDomainSettings.sq", "selectAll",
                "SELECT\n    id,\n    name,\n    value,\n    last_mod,\n    last_updated\nFROM AppDomainSettingsTable",
                mapper).executeAsList();
        // The map is sized for the row count, with a floor of 16: with Kotlin's mapCapacity, 30
        // rows give 41, while 5 rows give 7, which is raised to 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(rows, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map $this$toMap = new LinkedHashMap<>(initialCapacity);
        // A name that appears twice keeps its first position but takes the later row's value,
        // because put overwrites the value.
        for (AppDomainSetting setting : (ArrayList<AppDomainSetting>) rows) {
            $this$toMap.put(setting.name, setting.value);
        }
        return new InsensitiveCaseMap<>($this$toMap);
    }
}
