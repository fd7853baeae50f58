package featureflags

import cartfeature.CartFeature
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/** The optional features shared views ask for (`features.cart()`): the shop's cart is the one in this build. */
@Singleton
class AegFeatures @Inject constructor(internal val cartFeature: Provider<CartFeature>)
