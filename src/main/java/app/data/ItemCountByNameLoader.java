/*
 * Collects the entry map for one item row in a coroutine by passing the row's id and the captured
 * database to AppUtilities.collectEntries. invoke builds a fresh loader for the caller's
 * continuation and runs invokeSuspend straight through. The item row has to be non-null, because
 * its id is read without a check.
 */
package app.data;

import app.db.entity.AppUtilities;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import tables.ItemRow;

public final class ItemCountByNameLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppUtilities $database;
    public final ItemRow $item;

    public ItemCountByNameLoader(AppUtilities $database, ItemRow $item, Continuation continuation) {
        super(2, continuation);
        this.$database = $database;
        this.$item = $item;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemCountByNameLoader(this.$database, this.$item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemCountByNameLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ItemRow item = this.$item;
        // The map is returned as collectEntries gives it, with no wrapping here.
        return AppUtilities.collectEntries(this.$database, item.id);
    }
}
