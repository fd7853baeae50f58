/*
 * Coroutine body that sends one OnSaveFavorite built from its captured item id, name, icon URL and
 * description to the view model, then completes with Unit without suspending. invoke creates a
 * fresh copy through create and runs its invokeSuspend directly.
 */
package app.favorite;

import app.cart.detail.DetailViewModel;

import com.synotec.core.features.navigation.types.FavoriteIconUrl;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public final class SubmitFavoriteAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DetailViewModel viewModel;

    public final int itemId;

    public final String name;

    public final FavoriteIconUrl iconUrl;

    public final String description;

    public SubmitFavoriteAction(DetailViewModel detailViewModel, int i, String str, FavoriteIconUrl favoriteIconUrl, String str2, Continuation continuation) {
        // Arity 2 matches invoke's two parameters, the coroutine scope and the continuation.
        super(2, continuation);
        this.viewModel = detailViewModel;
        this.itemId = i;
        this.name = str;
        this.iconUrl = favoriteIconUrl;
        this.description = str2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets its own instance with the same captured values and the new continuation.
        return new SubmitFavoriteAction(this.viewModel, this.itemId, this.name, this.iconUrl, this.description, continuation);
    }

    @Override // Ud.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope is cast, so a non-CoroutineScope first argument throws; the body itself does
        // not read it.
        return ((SubmitFavoriteAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown here, so onEvent is not called in
        // that case.
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.onEvent(new OnSaveFavorite(this.itemId, this.name, this.iconUrl, this.description));
        return Unit.INSTANCE;
    }
}
