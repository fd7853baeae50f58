/*
 * A ConstraintLayout that inflates the weekend input field into itself and inflates a separate
 * list layout that is kept outside its own hierarchy. It records the chosen weekend index, which
 * is -1 when none is chosen, and reads and writes the input layout's error text. The companion's
 * applyStyle colours and fonts any TextInputLayout and its edit text from a palette. It follows
 * the same pattern the registration fragment uses for its own fields.
 */
package com.synotec.source.feature.wristband.pulse

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import colors.ColorPalette
import colors.ColorRole
import com.synotec.source.R
import com.synotec.source.databinding.ViewRegistrationWeekendDropdownBinding
import com.synotec.source.databinding.ViewRegistrationWeekendDropdownListBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fonts.FontsProvider
import styling.applyTextStyle

class TalneTroWeekendDropdown(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
   val binding =
      ViewRegistrationWeekendDropdownBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_registration_weekend_dropdown, this))

   /**
    * Inflated with no parent and not attached, so this list is not part of the dropdown's view
    * tree until something else hosts it.
    */
   val listBinding =
      ViewRegistrationWeekendDropdownListBinding.bind(
         LayoutInflater.from(context).inflate(R.layout.view_registration_weekend_dropdown_list, null, false)
      )

   var popupWindow: PopupWindow? = null

   var selectedWeekend = DEFAULT_SELECTION

   /**
    * Reads the same error that setError writes, so a null value means no error is shown.
    */
   val error
      get() = binding.weekendInputLayout.error

   fun setError(value: CharSequence?) {
      binding.weekendInputLayout.error = value
   }

   companion object {
      private const val DEFAULT_SELECTION = -1

      fun applyStyle(
         inputLayout: TextInputLayout,
         inputEditText: TextInputEditText,
         aegColorPalette: ColorPalette,
         fontsProvider: FontsProvider,
         states: Array<IntArray>
      ) {
         val textFieldBackgroundColor = aegColorPalette[ColorRole.TEXT_BACKGROUND]
         val textColor = aegColorPalette[ColorRole.FONT]
         val hintColor = aegColorPalette.hintColor()
         val errorColor = aegColorPalette[ColorRole.ERROR]

         // apply style to input field
         inputEditText.run {
            setTextColor(textColor)
            applyTextStyle(fontsProvider.primaryFont())
            // Compound drawables are tinted with the text colour in every state.
            compoundDrawableTintList = ColorStateList.valueOf(textColor)
         }

         // Each state set gets textColor; for example, the fragment's five stroke states give an
         // array of five equal colours.
         val stateList = ColorStateList(states, IntArray(states.size) { textColor })

         // apply style to input layout
         inputLayout.run {
            setErrorTextColor(ColorStateList.valueOf(errorColor))
            boxStrokeErrorColor = ColorStateList.valueOf(errorColor)
            setBoxStrokeColorStateList(stateList)
            defaultHintTextColor = ColorStateList.valueOf(hintColor)
            hintTextColor = ColorStateList.valueOf(hintColor)
            setBoxBackgroundColor(textFieldBackgroundColor)
            // The floating label uses the secondary font, while the typed text above uses the
            // primary font.
            typeface = fontsProvider.secondaryFont().typeface
         }
      }
   }
}
