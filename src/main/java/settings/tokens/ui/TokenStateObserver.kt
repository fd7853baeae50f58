package settings.tokens.ui

import com.synotec.source.R
import com.synotec.source.feature.settings.tokens.TokenDetailFragment

/**
 * The info screen's observers, by [kind]: 2 shows the push token, 7 the notification switch (loading ends); 0, 1 and 3
 * to 6 show the content API, the support email, the favourites server, the storefront, the offline mode and the
 * sharding link (empty when not set).
 */
class TokenStateObserver(private val fragment: TokenDetailFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            0 -> binding.crudText.text = value as String?
            1 -> binding.emailText.text = value as String?
            2 -> binding.tokenText.text = (value as String?) ?: fragment.getString(R.string.no_push_token)
            3 -> binding.reactUrlText.text = value as String?
            4 -> binding.shippingText.text = value as String?
            5 -> binding.dataLossText.text = value as String?
            6 -> binding.shardingText.text = value as String?
            else -> {
                binding.notificationsSwitch.isChecked = value as Boolean
                fragment.setLoading(false)
            }
        }
    }
}
