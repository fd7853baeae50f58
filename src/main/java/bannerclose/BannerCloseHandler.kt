package bannerclose

/** The screen a banner stands on, which keeps the banners the user closed ([dismissBanner]). */
fun interface BannerCloseHandler {
    fun dismissBanner(bannerId: Int)
}
