package com.shopify.checkoutsheetkit.lifecycleevents

/** The checkout's order was placed (stand-in, see CheckoutSheetKit.kt). */
class CheckoutCompletedEvent(val orderId: String?)
