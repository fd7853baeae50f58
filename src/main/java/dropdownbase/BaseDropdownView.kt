package dropdownbase

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The selector face of a dropdown: its selected title, clickable. */
open class BaseDropdownView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
