package settings.tokens.ui

import com.synotec.source.R
import com.synotec.source.feature.settings.tokens.TokenDetailFragment

/** The info screen's observers, by [kind]: 2 shows the push token, 7 the notification switch (loading ends). */
class TokenStateObserver(private val fragment: TokenDetailFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> fragment.binding.tokenText.text = (value as String?) ?: fragment.getString(R.string.no_push_token)
            else -> {
                fragment.binding.notificationsSwitch.isChecked = value as Boolean
                fragment.setLoading(false)
            }
        }
    }
}
