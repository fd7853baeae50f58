package controls

import androidx.compose.runtime.mutableStateMapOf

/** Which of a numeric switch's positions show reduced: each position as last set (none at first). */
class NumericswitchHostController {
    val reduced = mutableStateMapOf<Int, Boolean>()

    fun setShouldReduce(position: Int, shouldReduce: Boolean) {
        reduced[position] = shouldReduce
    }
}
