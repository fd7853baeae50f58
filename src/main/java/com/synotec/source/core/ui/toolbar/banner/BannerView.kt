/*
 * Shows a promotional banner built from a BannerConfig, or hides the whole view when there is
 * nothing to show. bindBanner fills the title, subtitle, call-to-action button, image and close
 * button, and hides each part whose data is blank. The background is one GradientDrawable that is
 * reused on every bind. The component holder is created lazily and is first reached in the
 * constructor outside edit mode. The layout is inflated and bound in init, so binding is ready
 * before any bind call.
 */
package com.synotec.source.core.ui.toolbar.banner

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isGone
import app.banner.BannerConfig
import banner.BannerViewInjector
import banneraction.BannerActionHandler
import bannerclose.BannerCloseHandler
import com.synotec.source.R
import com.synotec.source.databinding.ViewBannerBinding
import components.ViewComponentHolder
import app.schedule.ui.ClickHandler
import imageloading.ImageLoaders
import imagerequest.ImageLoadRequestBuilder
import app.ui.handlers2.ActionClickListener
import dagger.hilt.internal.GeneratedComponentManager
import units.dpToPx

class BannerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), GeneratedComponentManager<Any> {
    private var componentManager: ViewComponentHolder? = null
    private var injected = false
    private var backgroundDrawable: GradientDrawable? = null
    private val binding: ViewBannerBinding

    init {
        if (!isInEditMode) {
            // The flag keeps the component lookup to one run per instance; the cast throws if the
            // component does not implement BannerViewInjector.
            if (!injected) {
                injected = true
                // Resolves the generated injector for this view.
                (component() as BannerViewInjector).javaClass
            }
        }
        // Inflating with this view as root attaches the layout's children directly, and
        // ViewBannerBinding.bind then looks them up.
        LayoutInflater.from(context).inflate(R.layout.view_banner, this)
        binding = ViewBannerBinding.bind(this)
    }

    private fun setupBackground(config: BannerConfig) {
        // The drawable is created on first use and reused on later binds, so a rebind only changes
        // its colours and sizes.
        if (backgroundDrawable == null) {
            backgroundDrawable = GradientDrawable()
        }
        val backgroundView = binding.bannerContainer
        // A mutable property cannot be smart-cast to non-null, so it is copied to a local first.
        val drawable = backgroundDrawable
        if (drawable != null) {
            drawable.setColor(config.backgroundColor)
            val strokeWidth = getContext().dpToPx(config.strokeWidth)
            // The border reuses the text colour; the stroke width and corner radius come in dp and
            // are converted with dpToPx.
            drawable.setStroke(strokeWidth, config.textColor)
            drawable.setCornerRadius(getContext().dpToPx(config.cornerRadius).toFloat())
        }
        backgroundView.background = drawable
    }

    private fun setupImage(config: BannerConfig) {
        val imageView = binding.bannerImage
        val params = (imageView.layoutParams as LinearLayout.LayoutParams)
        // A valid image banner gives the image the full row weight; otherwise the image takes no
        // extra space.
        params.weight = if (config.isImageBannerValid()) 1f else 0f
        val imageUrl = config.imageUrl
        val isImageMissing = imageUrl.isNullOrBlank()
        imageView.visibility = if (isImageMissing) View.GONE else View.VISIBLE
        if (!isImageMissing) {
            val imageLoader = ImageLoaders.get(imageView.context)
            val request = ImageLoadRequestBuilder(imageView.context)
            request.data = imageUrl
            request.target(imageView)
            imageLoader.enqueue(request.build())
        }
    }

    fun bindBanner(
        config: BannerConfig?,
        handler: BannerCloseHandler?,
        clickHandler: BannerActionHandler?
    ) {
        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Because && binds tighter than ||, the banner hides when there is no config, when title,
        // subtitle and image URL are all blank and the CTA is missing, or in landscape; a config
        // with only a button stays visible in portrait.
        val shouldHide = config == null ||
                listOf(config.title, config.subtitle, config.imageUrl).all { it.isNullOrBlank() } &&
                config.isCtaMissing() ||
                isLandscape
        visibility = if (shouldHide) View.GONE else View.VISIBLE
        if (!shouldHide && config != null) {
            val binding = binding
            // An image banner hides the text block, so the image carries the content.
            binding.bannerContent.isGone = config.isImageBannerValid()
            setupBackground(config)
            with(binding.bannerTitle) {
                val hasTitle = !config.title.isNullOrBlank()
                visibility = if (hasTitle) View.VISIBLE else View.GONE
                if (hasTitle) {
                    text = config.title
                    setTextColor(config.textColor)
                }
            }
            with(binding.bannerSubtitle) {
                val hasSubtitle = !config.subtitle.isNullOrBlank()
                visibility = if (hasSubtitle) View.VISIBLE else View.GONE
                if (hasSubtitle) {
                    text = config.subtitle
                    setTextColor(config.textColor)
                }
            }
            with(binding.bannerButton) {
                val hasCta = !config.isCtaMissing()
                isGone = !hasCta
                // The CTA is present in this branch, so the gravity test comes down to whether
                // title, subtitle or image URL is non-blank: CENTER_VERTICAL if any is, CENTER for
                // a button-only banner.
                if (hasCta) {
                    (layoutParams as LinearLayout.LayoutParams).gravity =
                        if (listOf(config.title, config.subtitle, config.imageUrl).any { !it.isNullOrBlank() } ||
                            config.isCtaMissing()
                        ) Gravity.CENTER_VERTICAL else Gravity.CENTER
                    backgroundTintList = ColorStateList.valueOf(config.buttonColor)
                    cornerRadius = context.dpToPx(config.buttonCornerRadius)
                    text = config.buttonText
                    setTextColor(config.buttonTextColor)
                    setOnClickListener(ClickHandler(23, config, clickHandler))
                }
            }
            // setupImage sets the image's visibility from imageUrl alone, apart from the text
            // parts.
            setupImage(config)
            with(binding.bannerClose) {
                val showClose = config.showCloseButton
                if (!showClose) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    setImageTintList(ColorStateList.valueOf(config.textColor))
                    setOnClickListener(
                        ActionClickListener(
                            this@BannerView, handler, config, 3
                        )
                    )
                }
            }
        }
    }

    override fun generatedComponent(): Any = component()

    /**
     * The holder is created on the first call and reused after that, so generatedComponent and the
     * constructor share one holder.
     */
    fun component(): Any {
        if (componentManager == null) {
            componentManager = ViewComponentHolder(this)
        }
        return componentManager!!.component()
    }
}
