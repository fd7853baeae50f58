// These lines of the first commit's app/presents/PresentsLoader.kt wait here; the rest of the file is built at
// src/main/java/app/presents/PresentsLoader.kt.
// - The constructor's `val database: CompositeHandler`: app/bridge/CompositeHandler.kt, an R8 merge of the merged-files
//   issue (29), is not in the build yet.
// - itemRefresher builds com.google.android.gms.internal.measurement.Z1_2, an R8-merged class in a library package
//   that no jar holds and no first-commit file defines.
package app.presents

import app.bridge.CompositeHandler
import com.google.android.gms.internal.measurement.Z1_2

class PresentsLoader(
    val database: CompositeHandler,
) : PresentsFilter {
    /**
     * scope here is the AppFeatureHelper, not a coroutine scope.
     */
    private val itemRefresher = Z1_2(scope, refreshNotifier)
}
