package com.synotec.core.features.navigation

/** The request interface under the name the product screen's compiled content imports. */
typealias NavigationRequest = action.NavAction
