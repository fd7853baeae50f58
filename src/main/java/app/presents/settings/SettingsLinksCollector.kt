package app.presents.settings

import com.synotec.source.R
import com.synotec.source.feature.settings.SettingsFragment
import kotlinx.coroutines.flow.FlowCollector
import redirect.setupRedirectButton

/**
 * Binds the settings screen's link buttons to a [SettingsState] (the merged HandlerDispatcher's kind 1):
 * each button is set up only when its URL is present, and a click opens the URL.
 */
class SettingsLinksCollector(private val fragment: SettingsFragment) : FlowCollector<SettingsState> {
    override suspend fun emit(value: SettingsState) = with(fragment.binding) {
        listOf(
            Triple(value.privacyUrl, privacyButton to privacyDivider, R.string.settings_privacy),
            Triple(value.termsOfUseUrl, termsButton to termsDivider, R.string.settings_terms_of_use),
            Triple(value.festivalTermsOfUseUrl, festivalTermsButton to festivalTermsDivider, R.string.settings_festival_terms_of_use),
            Triple(value.privacyChoicesUrl, privacyChoicesButton to privacyChoicesDivider, R.string.settings_privacy_choices),
        ).forEach { (url, views, label) ->
            if (url != null) setupRedirectButton(views.first, fragment.colorPalette, label, views.second, null) { fragment.openUrl(url) }
        }
    }
}
