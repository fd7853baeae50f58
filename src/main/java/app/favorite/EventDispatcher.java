/*
 * Zero-argument callback that sends one fixed SimpleFavoriteEvent to DetailViewModel.onEvent and
 * returns Unit. Variant 1 sends SECONDARY_ACTION, and 0 and every other value send PRIMARY_ACTION.
 */
package app.favorite;

import app.cart.detail.DetailViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class EventDispatcher implements Function0<Object> {

    public final int variant;

    public final DetailViewModel viewModel;

    public EventDispatcher(DetailViewModel detailViewModel, int i) {
        this.variant = i;
        this.viewModel = detailViewModel;
    }

    @Override // Ud.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                DetailViewModel detailViewModel = this.viewModel;
                SimpleFavoriteEvent simpleFavoriteEvent = SimpleFavoriteEvent.PRIMARY_ACTION;
                detailViewModel.onEvent(simpleFavoriteEvent);
                return Unit.INSTANCE;
            case 1:
                DetailViewModel detailViewModel2 = this.viewModel;
                SimpleFavoriteEvent simpleFavoriteEvent2 = SimpleFavoriteEvent.SECONDARY_ACTION;
                detailViewModel2.onEvent(simpleFavoriteEvent2);
                return Unit.INSTANCE;
            // Variant 2, which PriceTextContent remembers as its click callback, lands here and so
            // sends PRIMARY_ACTION, like variant 0. This class never sends DEFAULT_ACTION.
            default:
                DetailViewModel detailViewModel3 = this.viewModel;
                SimpleFavoriteEvent simpleFavoriteEvent3 = SimpleFavoriteEvent.PRIMARY_ACTION;
                detailViewModel3.onEvent(simpleFavoriteEvent3);
                return Unit.INSTANCE;
        }
    }
}
