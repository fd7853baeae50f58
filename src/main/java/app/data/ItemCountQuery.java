/*
 * Tells, in a coroutine, whether the items table and the app domain settings table hold any row
 * between them. invokeSuspend runs a single count over both tables through the schema queries and
 * turns that count into a Boolean.
 */
package app.data;

import java.util.concurrent.CopyOnWriteArrayList;

import app.db.entity.AppUtilities;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.QueryKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import mappers.CountMapper;

import sql.AppDatabaseImpl;
import sql.QueriesImpl;

public final class ItemCountQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppUtilities $database;

    public ItemCountQuery(AppUtilities $database, Continuation continuation2) {
        super(2, continuation2);
        this.$database = $database;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemCountQuery($database, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemCountQuery) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        QueriesImpl queries = (QueriesImpl) ((AppDatabaseImpl) this.$database.database).schemaQueries;
        CopyOnWriteArrayList listeners = queries.queryListeners;
        CountMapper mapper = new CountMapper(5);
        // UNION ALL keeps duplicate ids, so every row of both tables is counted: 3 items and no
        // settings give 3, and the result is true.
        Query query = QueryKt.Query(-2101019467, listeners, queries.driver, "schema.sq", "countItems",
                "SELECT COUNT(*) FROM (SELECT id FROM ItemsTable UNION ALL SELECT id FROM AppDomainSettingsTable)", mapper);
        Object count = query.executeAsOneOrNull();
        // A COUNT query returns one row, so a null here is raised as an error rather than read as
        // zero.
        if (count == null) {
            throw new NullPointerException("ResultSet returned null for " + query);
        }
        // Only a count of 0, meaning both tables are empty, gives false.
        return ((Number) count).longValue() > 0L;
    }
}
