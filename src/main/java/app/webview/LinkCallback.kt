package app.webview

import androidx.activity.result.ActivityResultCallback

/** Told when an activity started for a result is done. */
interface LinkCallback<R> : ActivityResultCallback<R> {
    fun onCompleted(result: R)

    override fun onActivityResult(result: R) = onCompleted(result)
}
