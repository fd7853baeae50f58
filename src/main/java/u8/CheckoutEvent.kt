package u8

/** What the checkout sheet reported. */
enum class CheckoutEvent { Completed, Canceled, Failed, LinkClicked }
