/*
 * Settings row view that inflates a label and icon layout into itself and uses the theme's
 * selectable-item background, so it shows press feedback. Callers set the text from a string
 * resource and tint both label and icon with the palette's text colour.
 */
package com.synotec.source.feature.settings

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.synotec.source.R
import com.synotec.source.databinding.LayoutSettingsRedirectBinding
import palette.ColorPalette
import palette.ColorRole

class SettingsRedirectButton(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private val binding: LayoutSettingsRedirectBinding

    init {
        val outValue = TypedValue()
        // Passing resolveRefs true follows attribute references, so outValue.resourceId holds a
        // drawable resource id; it is read before inflation.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        val backgroundResourceId = outValue.resourceId

        LayoutInflater
            .from(context)
            .inflate(R.layout.layout_settings_redirect, this)

        // bind() runs after the layout is inflated into this view; the background goes on the
        // binding's root.
        binding = LayoutSettingsRedirectBinding.bind(this)
            .apply { root.setBackgroundResource(backgroundResourceId) }
    }

    fun setColor(colorPalette: ColorPalette) {
        // The label and the icon use the same TEXT role colour, so they always match.
        binding.label.setTextColor(colorPalette.color(ColorRole.TEXT))
        binding.icon.setColorFilter(colorPalette.color(ColorRole.TEXT))
    }

    fun setLabel(labelResId: Int) {
        binding.label.setText(labelResId)
    }
}
