/*
 * Copies the push token held by the fragment's view model to the clipboard and confirms with a
 * short toast; a click before any token has arrived does nothing.
 */
package settings.tokens.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import com.synotec.source.R
import com.synotec.source.feature.settings.tokens.TokenDetailFragment

/** The token button ([kind] 0): copies the push token to the clipboard. */
class TokenActionListener(private val fragment: TokenDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val token = fragment.tokenViewModel.pushState.value ?: return
        // Stored as labelled plain text, which replaces whatever the clipboard held.
        view.context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("push token", token))
        Toast.makeText(view.context, R.string.push_token_copied, Toast.LENGTH_SHORT).show()
    }
}
