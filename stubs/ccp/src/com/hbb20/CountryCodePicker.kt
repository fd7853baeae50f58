// Stand-in for hbb20's CountryCodePicker (com.hbb20:ccp, not served): a fixed country code and the phone
// number field it is linked to, with only the members the registration form calls.
package com.hbb20

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class CountryCodePicker(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var carrierNumber: EditText? = null
    /** The selected country's calling code (the stand-in offers only the default one). */
    var selectedCountryCode = "44"

    init {
        // The library names its code label textView_selectedCountry.
        addView(TextView(context).apply {
            id = resources.getIdentifier("textView_selectedCountry", "id", context.packageName)
            text = "+$selectedCountryCode"
        })
    }

    fun setEditText_registeredCarrierNumber(editText: EditText) { carrierNumber = editText }

    private fun digits() = carrierNumber?.text?.filter { it.isDigit() }?.toString().orEmpty().trimStart('0')

    /** Whether the linked field holds a possible national number (E.164 allows 15 digits in all). */
    fun isValidNumber() = digits().length in 7..(15 - selectedCountryCode.length)

    fun getFullNumberWithPlus() = "+$selectedCountryCode${digits()}"

    fun setContentColor(color: Int) = (getChildAt(0) as TextView).setTextColor(color)
    fun setDialogBackgroundColor(color: Int) {}
    fun setDialogTextColor(color: Int) {}
    fun setFastScrollerBubbleColor(color: Int) {}
    fun setDialogTypeFace(typeface: Typeface?) { (getChildAt(0) as TextView).typeface = typeface }
}
