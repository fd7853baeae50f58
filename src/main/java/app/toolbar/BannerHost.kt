package app.toolbar

import banners.BannerViewModel

/** A screen that shows a banner, with the view model that keeps it. */
interface BannerHost {
    val viewModel: BannerViewModel
}
