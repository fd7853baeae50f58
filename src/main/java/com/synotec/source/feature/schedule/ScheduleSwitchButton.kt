/*
 * A card view that inflates a two-button layout (grid and list) into itself and tints the buttons
 * to show which mode is active. Each of its two methods gives one button the palette's selected
 * background and icon colours and the other button the unselected ones. ScheduleFragment calls the
 * matching method after it switches children, and again when a view is recreated. No palette is
 * kept between calls, so the colours always come from the palette passed in.
 */
package com.synotec.source.feature.schedule

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.synotec.source.R
import com.synotec.source.databinding.ViewScheduleSwitchButtonBinding
import app.theme.AegColorRole
import theme.AegColorPalette

class ScheduleSwitchButton : CardView {

    val binding: ViewScheduleSwitchButtonBinding

    /**
     * Only the constructor that XML inflation uses is declared; inflating with this as the root
     * attaches the layout as children, and bind then finds the buttons among them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_schedule_switch_button, this)
        binding = ViewScheduleSwitchButtonBinding.bind(this)
    }

    /**
     * The grid button gets the SELECTED background and icon colours and the list button the
     * UNSELECTED ones; each is a single-colour ColorStateList, so pressed and disabled states show
     * the same colour.
     */
    fun setupScheduleGridSwitchButtonState(aegColorPalette: AegColorPalette) {
        binding.apply {
            val gridIcon = gridButton
            val listIcon = listButton
            val gridActiveBackgroundColor = aegColorPalette.get(AegColorRole.SELECTED_BACKGROUND)
            val gridActiveIconColor = aegColorPalette.get(AegColorRole.SELECTED_ICON)
            gridIcon.backgroundTintList =
                ColorStateList.valueOf(gridActiveBackgroundColor)
            gridIcon.imageTintList =
                ColorStateList.valueOf(gridActiveIconColor)

            val listActiveBackgroundColor = aegColorPalette.get(AegColorRole.UNSELECTED_BACKGROUND)
            val listActiveIconColor = aegColorPalette.get(AegColorRole.UNSELECTED_ICON)
            listIcon.backgroundTintList =
                ColorStateList.valueOf(listActiveBackgroundColor)
            listIcon.imageTintList =
                ColorStateList.valueOf(listActiveIconColor)
        }
    }

    fun setupScheduleListSwitchButtonState(aegColorPalette: AegColorPalette) {
        binding.apply {
            // The names are reversed here: gridIcon holds listButton and listIcon holds
            // gridButton, so the list button gets the selected colours and the grid button the
            // unselected ones.
            val gridIcon = listButton
            val listIcon = gridButton

            val gridActiveBackgroundColor = aegColorPalette.get(AegColorRole.SELECTED_BACKGROUND)
            val gridActiveIconColor = aegColorPalette.get(AegColorRole.SELECTED_ICON)
            gridIcon.backgroundTintList =
                ColorStateList.valueOf(gridActiveBackgroundColor)
            gridIcon.imageTintList =
                ColorStateList.valueOf(gridActiveIconColor)

            val listActiveBackgroundColor = aegColorPalette.get(AegColorRole.UNSELECTED_BACKGROUND)
            val listActiveIconColor = aegColorPalette.get(AegColorRole.UNSELECTED_ICON)
            listIcon.backgroundTintList =
                ColorStateList.valueOf(listActiveBackgroundColor)
            listIcon.imageTintList =
                ColorStateList.valueOf(listActiveIconColor)
        }
    }
}
