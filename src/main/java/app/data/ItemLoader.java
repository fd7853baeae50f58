/*
 * Loads one item row in a coroutine through the repository's item queries, using the select-by-id
 * query with a plain ItemRowFactory mapping. invoke creates a fresh loader bound to the caller's
 * continuation. invokeSuspend runs the query once and returns the row, or null when no row
 * matches.
 */
package app.data;

import adapters.CursorMapper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sql.ItemRowFactory;
import sql.ItemsTableQueries;
import sql.SelectItemByIdQuery;

import tables.ItemPage;

public final class ItemLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EventRepository this$0;
    public final ItemPage $page;

    public ItemLoader(EventRepository n_, ItemPage d2, Continuation continuation) {
        super(2, continuation);
        this.this$0 = n_;
        this.$page = d2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemLoader(this.this$0, this.$page, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ItemsTableQueries bVar = this.this$0.itemQueries;
        // The page's pageSize value is the key passed to the select-by-id query, widened to long.
        long pageSize = this.$page.pageSize;
        ItemRowFactory rowFactory = new ItemRowFactory(0);
        // Unlike ItemByIdLoader, no entries or path are attached; the raw row is returned.
        return new SelectItemByIdQuery(bVar, pageSize, new CursorMapper(23, rowFactory)).executeAsOneOrNull();
    }
}
