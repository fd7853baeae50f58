package com.synotec.maps.tutorial.ui

import androidx.fragment.app.DialogFragment

/** The map's tutorial dialog. */
class MapTutorialDialogFragment : DialogFragment() {
    /** Closes the dialog. */
    fun j() = dismiss()
}
