package banner

import com.synotec.source.core.ui.toolbar.banner.BannerView
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewComponent

/** The banner view's injector (its merged Hilt code casts the view's component to it). */
@EntryPoint
@InstallIn(ViewComponent::class)
interface BannerViewInjector {
    fun injectBannerView(view: BannerView)
}
