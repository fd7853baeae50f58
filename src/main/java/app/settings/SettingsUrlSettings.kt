package app.settings

// The settings screen's link settings (app-domain settings); the keys are the class names without "Setting", no defaults.
object PrivacyUrlSetting : DefaultedSetting("PrivacyUrl", null)

object TermsOfUseUrlSetting : DefaultedSetting("TermsOfUseUrl", null)

object FestivalTermsOfUseUrlSetting : DefaultedSetting("FestivalTermsOfUseUrl", null)

object PrivacyChoicesUrlSetting : DefaultedSetting("PrivacyChoicesUrl", null)
