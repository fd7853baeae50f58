/*
 * Handles the end of a checkout. Only Completed clears the saved cart id and every stored cart
 * row, and each event is then sent on as NavigateBack.
 */
package app.cart.detail

import u8.CheckoutEvent

suspend fun CheckoutEventHandler(
    event: CheckoutEvent,
    viewModel: CheckoutEventsViewModel
) {
    when (event) {
        CheckoutEvent.Canceled,
        CheckoutEvent.Failed,
        CheckoutEvent.LinkClicked -> {
            /* no-op */
        }

        CheckoutEvent.Completed -> {
            viewModel.localCartRepository.saveCartId(null)

            viewModel.localCartRepository.cartDao.deleteAll()
        }
    }

    // This runs after the when block, so the no-op events are also sent back to collectors.
    viewModel.eventChannel.emit(NavigateBack(event))
}
