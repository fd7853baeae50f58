/*
 * Resolves one item row's path to a name in a coroutine, through AppUtilities.resolvePath with the
 * captured database. invoke builds a fresh loader for the caller's continuation. invokeSuspend
 * then runs once without suspending and returns whatever resolvePath gives.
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

public final class ItemNameLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppUtilities $database;
    public final ItemRow $item;

    public ItemNameLoader(AppUtilities $database, ItemRow $item, Continuation continuation) {
        super(2, continuation);
        this.$database = $database;
        this.$item = $item;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemNameLoader(this.$database, this.$item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemNameLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The row is read directly, so a null item fails here before resolvePath is reached.
        String str = this.$item.path;
        return AppUtilities.resolvePath(this.$database, str);
    }
}
