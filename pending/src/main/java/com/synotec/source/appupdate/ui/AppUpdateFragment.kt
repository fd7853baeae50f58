package com.synotec.source.appupdate.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.x_2
import compose.ComposeViews
import content.ComposeContentLambda
import h0.c_2

class AppUpdateFragment : x_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        n(0)
    }

    /**
     * Builds the screen entirely in Compose, so no XML layout is inflated and the inflater and
     * container are never used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Screen content wrapped with its Compose group key
        return ComposeViews.composeView(this, c_2(-1429117213, ComposeContentLambda(this, 1), true))
    }
}
