/*
 * Fills one schedule list item from a ScheduleTile. It styles the root, paints a gradient or solid
 * rounded background and wires the tile and calendar-button clicks. It also loads the image
 * through Coil and sets text, color and visibility for each child view. The class is itself a
 * (ScheduleTile, ItemScheduleListBinding) function, so it can be passed wherever such a binder is
 * expected, and it reads the injected formatter and colors on each call.
 */
package schedule

import android.graphics.drawable.GradientDrawable
import android.view.View
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.synotec.source.databinding.ItemScheduleListBinding
import dates.DateStyle
import formatting.ScheduleFormatter
import styling.TileStyler
import units.dpToPx

internal class ScheduleItemBinder(
    private val formatter: ScheduleFormatter,
    private val colors: ScheduleColors,
    private val onTileClick: (ScheduleTile) -> Unit,
    private val onCalendarClick: (ScheduleTile) -> Unit,
    private val tileStyler: TileStyler,
) : (ScheduleTile, ItemScheduleListBinding) -> Unit {
    override fun invoke(tile: ScheduleTile, binding: ItemScheduleListBinding) {
        val root = binding.root
        tileStyler.style(root)
        val theme = tile.theme
        val gradientStart = theme.gradientStart
        val gradientEnd = theme.gradientEnd
        // Distinct start and end colors give a top-to-bottom gradient, and equal ones give a plain
        // fill of backgroundColor instead.
        val background = if (gradientStart != gradientEnd) {
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(gradientStart, gradientEnd))
        } else {
            GradientDrawable().apply { setColor(theme.backgroundColor) }
        }
        // The theme's corner radius is in dp and is converted to pixels for this context.
        background.cornerRadius = dpToPx(root.context, theme.cornerRadius)
        root.background = background
        root.setOnClickListener(ItemClickListener(onTileClick, tile, 0))

        val hideImage = tile.hideImage
        binding.image.also {
            it.visibility = if (!hideImage) View.VISIBLE else View.GONE
            if (!hideImage) {
                // A null or blank tile URL falls back to the theme's default image.
                val imageUrl = tile.imageUrl?.takeUnless(String::isBlank) ?: theme.defaultImageUrl
                val loader = Coil.imageLoader(it.context)
                val request = ImageRequest.Builder(it.context)
                request.data(imageUrl)
                request.target(it)
                val radius = dpToPx(root.context, 2)
                // Corner radii must not be negative
                if (!(radius >= 0.0f) || !(radius >= 0.0f) || !(radius >= 0.0f) || !(radius >= 0.0f)) {
                    throw IllegalArgumentException("All radii must be >= 0.")
                }
                request.transformations(RoundedCornersTransformation(radius.toFloat()))
                // The request is enqueued, so the image arrives later, asynchronously, in the
                // image view target.
                loader.enqueue(request.build())
            }
        }

        binding.title.also {
            // A height of zero or less leaves the title's current height untouched.
            val titleHeight = theme.titleHeight.takeIf { height -> height > 0 }
            if (titleHeight != null) {
                it.setHeight(titleHeight)
            }
            it.setTextColor(colors.primaryColor)
            it.text = tile.title
        }

        binding.subtitle.also {
            val subtitle = tile.subtitle
            it.visibility = if (!subtitle.isBlank()) View.VISIBLE else View.GONE
            it.setTextColor(colors.primaryColor)
            it.text = subtitle
        }

        val flags = tile.flags
        binding.description.also {
            val description = tile.description
            // The description shows only when the flags allow it and its text is not blank.
            val showDesc = !flags.hideDescription && !description.isBlank()
            it.visibility = if (showDesc) View.VISIBLE else View.GONE
            it.setTextColor(colors.secondaryColor)
            it.text = description
        }

        binding.dateInfo.also {
            it.setTextColor(colors.secondaryColor)
            // Collects the non-blank time range and, unless hideDate is set, the list-style start
            // date, joined by a bullet. Both give range, bullet, date; only one gives just that
            // part; neither gives empty text, and the view is hidden.
            it.text = ArrayList<String>().apply {
                val endTime = tile.endTime
                val startTime = tile.startTime
                formatter.formatTimeRange(startTime, endTime, flags)
                    .takeUnless(String::isBlank)
                    ?.let { range -> add(range) }
                if (!flags.hideDate) {
                    add(formatter.dateFormatter.format(DateStyle.LIST_ITEM, startTime, null))
                }
            }.joinToString(separator = " \u2022 ")
            it.visibility = if (!it.text.isBlank()) View.VISIBLE else View.GONE
        }

        binding.calendarButton.also {
            it.visibility = if (tile.showCalendarButton) View.VISIBLE else View.GONE
            // The icon and its tint show whether the tile is already in the calendar: highlight
            // color when it is, primary color otherwise.
            if (tile.isInCalendar) {
                it.setImageResource(2131231368)
                it.setColorFilter(colors.highlightColor)
            } else {
                it.setImageResource(2131231349)
                it.setColorFilter(colors.primaryColor)
            }
            // The listener is attached even when the button is hidden.
            it.setOnClickListener(ItemClickListener(onCalendarClick, tile, 1))
        }
    }
}
