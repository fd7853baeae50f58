package banneraction

import app.banner.BannerConfig

/** What a banner's button does (its call to action). */
fun interface BannerActionHandler {
    fun onBannerAction(config: BannerConfig)
}
