package app.theme

import androidx.annotation.ColorRes
import com.synotec.source.R

/** A colour's role in the app's theme, with the colour used when the content sets none. */
enum class AegColorRole(@ColorRes val defaultColor: Int) {
    Background(R.color.aeg_background),
    /** The empty-state icon. */
    NO_CONTENT_ICON(R.color.aeg_icon),
    TabSelected(R.color.aeg_tab_selected),
    TabUnselected(R.color.aeg_tab_unselected),
    Icon(R.color.aeg_icon),
    ICON(R.color.aeg_icon),
    Font(R.color.aeg_font),
    FONT(R.color.aeg_font),
    Cta3(R.color.aeg_cta3),
    ACCENT(R.color.aeg_accent),
    SELECTED_BACKGROUND(R.color.aeg_accent),
    SELECTED_ICON(R.color.aeg_background),
    UNSELECTED_BACKGROUND(R.color.aeg_background),
    UNSELECTED_ICON(R.color.aeg_tab_unselected),
    COLOR02(R.color.aeg_color02),
    DIVIDER(R.color.aeg_divider),
    // The registration form's roles.
    SECONDARY_FONT(R.color.aeg_secondary_font),
    TEXT_BACKGROUND(R.color.aeg_text_background),
    PRIMARY(R.color.aeg_primary),
    /** My schedule's list text. */
    SECONDARY(R.color.aeg_secondary_font),
    BUTTON_FONT(R.color.aeg_button_font),
    DIALOG_BACKGROUND(R.color.aeg_dialog_background),
    DIALOG_FONT(R.color.aeg_dialog_font),
    ERROR(R.color.aeg_error),
    BACKGROUND(R.color.aeg_background),
    SURFACE_PRIMARY(R.color.aeg_background),
    STROKE_PRIMARY(R.color.aeg_icon),
    STROKE_INVERTED(R.color.aeg_font),
    PROGRESS(R.color.aeg_accent),
    // The item utilities' roles (weekend bar, stage rows).
    PRIMARY_TEXT(R.color.aeg_font),
    PRIMARY_BACKGROUND(R.color.aeg_background),
    SECONDARY_BACKGROUND(R.color.aeg_text_background),
    HIGHLIGHT(R.color.aeg_accent),
    HIGHLIGHT_TEXT(R.color.aeg_background),
    TEXT(R.color.aeg_font),
    LINK(R.color.aeg_accent),
    BORDER(R.color.aeg_divider),
    // The inbox's roles.
    READ_MESSAGE(R.color.aeg_accent),
    UNREAD_MESSAGE(R.color.aeg_background),
    /** A tile's card. */
    CARD(R.color.aeg_text_background),
    /** A section header's text. */
    SECTION_HEADER_FONT(R.color.aeg_font),
}
