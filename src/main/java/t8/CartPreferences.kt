package t8

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The shop's stored cart: the storefront cart id (`CART_ID`, `UPDATED_AT`) and the local lines (`LINES`). */
@Singleton
class CartPreferences @Inject constructor(@ApplicationContext context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("cart", Context.MODE_PRIVATE)

    companion object {
        /** A stored cart id older than this is not reused. */
        const val EXPIRATION_MILLIS = 10L * 24 * 60 * 60 * 1000
    }
}
