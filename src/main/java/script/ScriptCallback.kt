package script

import android.webkit.ValueCallback

/** The result of a script run only for its effect on the page: nothing reads it. */
class ScriptCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) = Unit
}
