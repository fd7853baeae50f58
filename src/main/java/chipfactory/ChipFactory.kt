package chipfactory

import android.content.Context
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import text.TextStyle

/** WeekendBar's name for app.ui.util's createChip: a checkable chip added to [chipGroup]. */
fun createChip(
    chipGroup: ChipGroup, context: Context, id: Int, text: String, textStyle: TextStyle?, textColorDefault: Int,
    textColorChecked: Int, backgroundColorDefault: Int, backgroundColorChecked: Int, strokeColorDefault: Int,
    strokeColorChecked: Int,
): Chip = app.ui.util.createChip(chipGroup, context, id, text, textStyle, textColorDefault, textColorChecked,
    backgroundColorDefault, backgroundColorChecked, strokeColorDefault, strokeColorChecked)
