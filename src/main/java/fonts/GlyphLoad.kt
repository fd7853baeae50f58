package fonts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.firebase.messaging.g_2

/** A load result that no longer changes. */
class ConstantResult(override val value: Boolean) : State<Boolean>

/** Sets [result] once emoji loading ends, and leaves the settled result with [owner]. */
class LoadCallback(private val result: MutableState<Boolean>, private val owner: g_2) : androidx.emoji2.text.EmojiCompat.InitCallback() {
    override fun onInitialized() {
        result.value = true
        owner.delegate = ConstantResult(true)
    }

    override fun onFailed(throwable: Throwable?) {
        owner.delegate = ConstantResult(false)
    }
}
