package jsbridge

import android.webkit.ValueCallback

/** Hands a script's result to [callback]. */
class JsValueCallback(private val callback: (String?) -> Unit) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) = callback(value)
}
