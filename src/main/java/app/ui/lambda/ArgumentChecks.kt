package app.ui.lambda

import android.os.Bundle

/** Checks the generated argument readers share. */
object ArgumentChecks {
    /** True when [bundle] (the parameter named [name] of [owner]'s reader) holds [key]. */
    @JvmStatic
    fun hasArgument(bundle: Bundle, name: String, owner: Class<*>, key: String): Boolean = bundle.containsKey(key)
}
