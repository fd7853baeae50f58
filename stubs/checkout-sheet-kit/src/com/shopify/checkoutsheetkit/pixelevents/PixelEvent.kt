package com.shopify.checkoutsheetkit.pixelevents

/** A web pixel event of the checkout page (stand-in, see CheckoutSheetKit.kt). */
class PixelEvent(val name: String)
