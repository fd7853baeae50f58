package imagerequest

import android.content.Context
import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import imagestate.ImageStateListener

/** Builds a Coil image request from the fields the toolbar sets. */
class ImageRequestBuilder(context: Context) {
    private val builder = ImageRequest.Builder(context)
    var data: Any? = null
    var errorResId: Int = 0
    var placeholderResId: Int = 0
    var listener: ImageStateListener? = null

    fun target(view: ImageView) {
        builder.target(view)
    }

    /** Passes [listener] on to the request, so it hears how the load ends. */
    fun prepare() {
        val listener = listener ?: return
        builder.listener(object : ImageRequest.Listener {
            override fun onSuccess(request: ImageRequest, result: SuccessResult) = listener.onLoaded(request.data, result)
            override fun onError(request: ImageRequest, result: ErrorResult) = listener.onFailed(request.data, result.throwable)
        })
    }

    fun build(): ImageRequest {
        builder.data(data)
        if (errorResId != 0) builder.error(errorResId)
        if (placeholderResId != 0) builder.placeholder(placeholderResId)
        return builder.build()
    }
}
