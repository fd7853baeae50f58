package app.controls

import android.content.Context
import app.cache.CacheComponent
import app.providers.Provider
import kotlin.math.ceil

/** Kind 1: the factory of a context-built component: [name] with the id [provider] reads from the context. */
class ChipCheckedListener(val kind: Int, val name: String, val provider: Provider) : (Context) -> Any {
    override fun invoke(context: Context): Any = CacheComponent(name, provider.get(context))
}

/** Pixel rounding of text widths. */
object PixelMath {
    fun toPx(value: Float): Int = ceil(value).toInt()
}
