package app.ui

import android.view.View
import app.view.ViewHolderBase

/** The holder of a list's full-width content rows. */
open class HeaderViewHolder(view: View) : ViewHolderBase(view)
