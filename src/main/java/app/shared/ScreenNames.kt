package app.shared

/** The product screen's view model (its state holds the added-to-cart dialog) under the name its compiled content uses. */
typealias AlertDialogViewModel = app.cart.detail.DetailViewModel

/** A screen's top bar under the name the product screen's compiled content uses. */
typealias TopBarState = screen.TopBarConfig
