// These lines of the first commit's app/presents/PresentsLoader.kt wait here; the rest of the file is built at
// src/main/java/app/presents/PresentsLoader.kt.
// - The constructor's `val database: CompositeHandler`: app/bridge/CompositeHandler.kt, an R8 merge of the merged-files
//   issue (29), is not in the build yet.
package app.presents

import app.bridge.CompositeHandler

class PresentsLoader(
    val database: CompositeHandler,
) : PresentsFilter
