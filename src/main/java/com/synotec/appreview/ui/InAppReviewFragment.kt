package com.synotec.appreview.ui

import androidx.fragment.app.Fragment

/**
 * The in-app review screen that `SwitchLambda` kind 25 names: its view models' factory falls back to this
 * fragment's default one. It shows nothing, and no destination opens it.
 */
class InAppReviewFragment : Fragment()
