package bannerclose

import app.toolbar.BannerHost

/** The screen a banner stands on: its banner view model keeps the banners the user closed (ActionClickListener kind 3). */
interface BannerCloseHandler : BannerHost {
    fun dismissBanner(bannerId: Int) = viewModel.dismissBanner(bannerId)
}
