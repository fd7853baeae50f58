/*
 * Supplies a screen as a Fragment whose view is a Compose view, built by ComposeViews.composeView
 * from a composable lambda that wraps a ComposeContentLambda bound to this fragment.
 */
package com.synotec.source.appupdate.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.Fragment
import compose.ComposeViews
import content.ComposeContentLambda

class AppUpdateFragment : Fragment() {

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Screen content wrapped with its Compose group key
        return ComposeViews.composeView(this, composableLambdaInstance(-1429117213, true, ComposeContentLambda(this, 1)))
    }
}
