package com.synotec.source.core.ui.searchBar

import app.core.dispatch.ItemUtils
import app.data.KeywordNormalizer
import app.settings.HasSearchBarSetting
import app.settings.SearchBarBackgroundRadiusSetting
import app.theme.AegColorRole
import android.text.Editable
import theme.AegColorPalette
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

    internal val binding = LayoutInflater.from(context).inflate(R.layout.view_search_bar, this).run {
        ViewSearchBarBinding.bind(this)
    }

    val searchInput: EditText
        get() = binding.searchInput

    /**
     * Never null: a missing Editable yields an empty string.
     */
    fun getText(): String = binding.searchInput.text?.toString() ?: ""

    companion object {
        @JvmStatic
        fun SearchBar.styleSearchBar(
            item: Item,
            adsProvider: KeywordNormalizer,
            palette: AegColorPalette,
            searchCallback: (Editable?) -> Unit
        ) {
            // Hidden unless the item enables the search bar; the styling below still runs either
            // way.
            isVisible = ItemUtils.settingValue(item, HasSearchBarSetting.INSTANCE, null).equals("true", true)
            background = GradientDrawable().apply {
                setColor(palette.getColor(AegColorRole.Background))
            }
            val searchBar = binding.searchInput
            val iconColor = palette.getColor(AegColorRole.TabUnselected)
            searchBar.compoundDrawableTintList = ColorStateList.valueOf(
                iconColor
            )
            searchBar.setHintTextColor(iconColor)
            searchBar.setTextColor(palette.getColor(AegColorRole.Font))

            searchBar.background = GradientDrawable().apply {
                setColor(ColorStateList.valueOf(palette.getColor(AegColorRole.Background)))
                setStroke(context.dpToPx(1), palette.getColor(AegColorRole.TabUnselected))
                // Corner radius in dp comes from the item's settings, 8dp when missing or not a number
                cornerRadius = context.dpToPx(
                    ItemUtils.settingValue(item, SearchBarBackgroundRadiusSetting.KEY, null)
                        ?.toIntOrNull()
                        ?: 8
                ).toFloat()
            }
            // Each call registers one more text listener; searchCallback gets the Editable on
            // every change.
            searchBar.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                addTextChangedListener { searchCallback(it) }
            }
        }
    }
}
