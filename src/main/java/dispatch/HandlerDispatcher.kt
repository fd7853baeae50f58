package dispatch

import android.os.Handler

/** Work posted to [handler]'s thread; LambdaDispatcher kind 26 takes a posted block back off it. */
class HandlerDispatcher(val handler: Handler)
