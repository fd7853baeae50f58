/*
 * Search field view that inflates its layout into itself and styles it for each item from palette
 * colors and settings. setup and the two companion helpers all end in styleSearchBar. That method
 * sets the bar's visibility, the bar and field backgrounds, and the icon, hint and text colors. It
 * also registers a text listener that forwards each edit to the caller's callback.
 */
package com.synotec.source.core.ui.searchBar

import adsettings.adsSetting
import items.itemSetting
import search.SearchCallback
import settings.BackgroundColorSetting
import app.settings.HasSearchBarSetting
import app.settings.SearchBarBackgroundRadiusSetting
import settings.SurfaceColorSetting
import theme.AegColorPalette
import app.theme.AegColorRole
import colorutils.applyAegOverlay
import app.data.KeywordNormalizer
import units.dpToPx
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.databinding.ViewSearchBarBinding

class SearchBar(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Same inflate-into-this pattern as the other views: the returned root is this bar, so the
     * binding looks up searchInput among its children.
     */
    internal val binding = LayoutInflater.from(context).inflate(R.layout.view_search_bar, this).run {
        ViewSearchBarBinding.bind(this)
    }

    val searchInput: EditText
        get() = binding.searchInput

    /**
     * Returns an empty string when the field's text is null, so callers never get null.
     */
    fun getText(): String = binding.searchInput.text?.toString() ?: ""

    /** Styles the bar for [item] ([styleSearchBar]); [listener] gets the text on every change. */
    fun setup(item: Item, adsProvider: KeywordNormalizer, palette: AegColorPalette, listener: search.SearchQueryListener) =
        styleSearchBar(item, adsProvider, palette) { listener.onQueryChanged(it) }

    companion object {
        /** [setup] of [searchBar]. */
        @JvmName("setupOf")
        fun setup(searchBar: SearchBar, item: Item, adsProvider: KeywordNormalizer, palette: AegColorPalette, listener: search.SearchQueryListener) =
            searchBar.setup(item, adsProvider, palette, listener)

        /** [styleSearchBar] of [searchBar], with [action] as its search callback. */
        @JvmName("styleSearchBarOf")
        fun styleSearchBar(searchBar: SearchBar, item: Item, adsProvider: KeywordNormalizer, palette: AegColorPalette, action: SearchCallback) =
            searchBar.styleSearchBar(item, adsProvider, palette, action)

        @JvmStatic
        fun SearchBar.styleSearchBar(
            item: Item,
            adsProvider: KeywordNormalizer,
            palette: AegColorPalette,
            searchCallback: SearchCallback
        ) {
            // Visibility comes only from HasSearchBarSetting for the item; all the styling below
            // still runs when the bar ends up hidden.
            isVisible = HasSearchBarSetting.INSTANCE.isEnabled(item, null)
            background = GradientDrawable().apply {
                // The outer background is the palette's primary surface color with the surface
                // color setting applied through applyAegOverlay.
                val color = adsProvider.adsSetting(SurfaceColorSetting, null)
                setColor(palette.color(AegColorRole.SURFACE_PRIMARY).applyAegOverlay(color))
            }
            val searchBar = binding.searchInput
            // One stroke-variant color tints both the field's compound drawables and its hint.
            val iconColor = palette.strokeVariant()
            searchBar.compoundDrawableTintList = ColorStateList.valueOf(
                iconColor
            )
            searchBar.setHintTextColor(iconColor)
            searchBar.setTextColor(palette.color(AegColorRole.STROKE_INVERTED))

            // The field gets its own rounded drawable: the background color with the background
            // setting applied, a 1dp primary-stroke border, and a radius from settings. For
            // example, a setting of "12" gives 12dp, while "abc" or a missing key gives 8dp.
            searchBar.background = GradientDrawable().apply {
                val backgroundColor = adsProvider.adsSetting(BackgroundColorSetting, null)
                setColor(
                    ColorStateList.valueOf(palette.color(AegColorRole.BACKGROUND).applyAegOverlay(backgroundColor))
                )
                setStroke(context.dpToPx(1), palette.color(AegColorRole.STROKE_PRIMARY))
                // Corner radius in dp comes from the item's settings, 8dp when missing or not a number
                cornerRadius = context.dpToPx(
                    item.itemSetting(SearchBarBackgroundRadiusSetting.KEY, null)
                        ?.toIntOrNull()
                        ?: 8
                ).toFloat()
            }
            searchBar.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                // Each call adds another listener and removes none, so styling the same bar twice
                // sends every change to both callbacks.
                addTextChangedListener { searchCallback(it) }
            }
        }
    }
}
