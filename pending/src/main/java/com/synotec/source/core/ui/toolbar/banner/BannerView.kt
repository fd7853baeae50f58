package com.synotec.source.core.ui.toolbar.banner

import app.ui.handlers2.ActionClickListener

// The lines of BannerView that wait: the close button's listener is kind 3 of app/ui/handlers2/ActionClickListener.kt,
// an R8-merged listener group of the MERGES group (not in the build yet); once it is, these lines go back in
// bindBanner's close-button block. The rest of the class is built.
class BannerView {
    fun bindBanner(config: BannerConfig?, handler: BannerCloseHandler?, clickHandler: BannerActionHandler?) {
        with(binding.bannerClose) {
                    setOnClickListener(
                        ActionClickListener(
                            this@BannerView, handler, config, 3
                        )
                    )
        }
    }
}
