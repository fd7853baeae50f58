package progress

import androidx.compose.runtime.mutableFloatStateOf

/** A progress from 0 to 1 that Compose reads (HandlerDispatcher kind 4 sets it). */
class ProgressHolder {
    val progress = mutableFloatStateOf(0f)
}
