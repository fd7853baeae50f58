package support

import android.util.LongSparseArray
import sparse.UpdateTarget

object Support {
    /** Hands each entry of [updates] to [target], in key order. */
    @JvmStatic
    fun applyUpdates(target: UpdateTarget, updates: LongSparseArray<*>) {
        for (i in 0 until updates.size()) target.update(updates.keyAt(i), updates.valueAt(i))
    }

    /** One of the location SDK's string decoders: its strings stay hidden, so it decodes nothing. */
    @JvmStatic
    fun decode(value: String) = value
}
