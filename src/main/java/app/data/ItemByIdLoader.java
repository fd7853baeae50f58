/*
 * Loads one item by id in a coroutine, attaching the item's collected entries and, when a name was
 * given, its resolved path. invokeSuspend gathers the entry map and the path first, then hands
 * both to an ItemMapper that builds the Item from the selected row. The result is null when no row
 * has that id.
 */
package app.data;

import adapters.CursorMapper;

import app.db.entity.AppUtilities;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sql.AppDatabaseImpl;
import sql.ItemsTableQueries;
import sql.SelectItemByIdQuery;

public final class ItemByIdLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppUtilities $database;
    public final int $id;
    public final String $name;

    public ItemByIdLoader(AppUtilities $database, int $id, String $name, Continuation continuation) {
        super(2, continuation);
        this.$database = $database;
        this.$id = $id;
        this.$name = $name;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int id = this.$id;
        String name = this.$name;
        return new ItemByIdLoader(this.$database, id, name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemByIdLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        long id = this.$id;
        AppUtilities appUtilities = this.$database;
        // The entry map is collected before the row query because the ItemMapper is built with it
        // and puts it into the Item it returns.
        LinkedHashMap map = AppUtilities.collectEntries(appUtilities, id);
        String name = this.$name;
        // A null name skips path resolution and leaves the item's name null.
        String itemName = name != null ? AppUtilities.resolvePath(appUtilities, name) : null;
        AppDatabaseImpl databaseImpl = (AppDatabaseImpl) appUtilities.database;
        ItemMapper itemMapper = new ItemMapper(appUtilities, map, itemName);
        ItemsTableQueries itemQueries = (ItemsTableQueries) databaseImpl.itemQueries;
        // executeAsOneOrNull yields null for an id with no row.
        return new SelectItemByIdQuery(itemQueries, id, new CursorMapper(23, itemMapper)).executeAsOneOrNull();
    }
}
