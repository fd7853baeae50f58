/*
 * Invoked as a function on a DialogDefaultPopupBinding, it copies the popup's title, description
 * and button label into the views, and shows the image only when a resource id was given.
 */
package com.synotec.presents.ui.popup

import android.view.View
import app.dialogs.DefaultPopupDialog
import com.synotec.source.databinding.DialogDefaultPopupBinding

/** Fills a popup's views: title, description, button text and the optional image. */
class PopupBindingSetup(
    private val title: String,
    private val button: String,
    private val description: String,
    private val imageResId: Int?,
    private val dialog: DefaultPopupDialog,
    private val kind: Int,
) : (DialogDefaultPopupBinding) -> Unit {
    override fun invoke(binding: DialogDefaultPopupBinding) {
        binding.title.text = title
        binding.description.text = description
        binding.yesButton.text = button
        if (imageResId != null) binding.image.setImageResource(imageResId)
        // GONE rather than INVISIBLE, so a popup with no image leaves no empty space for it.
        binding.image.visibility = if (imageResId != null) View.VISIBLE else View.GONE
    }
}
