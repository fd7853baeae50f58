package com.synotec.core.features.navigation

import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType

/**
 * A link points at an item that can't be found. It is reported (logged), not thrown, by the
 * code that resolves links.
 */
class AegInvalidLinkException(
    val itemId: Int,
    val navigationType: NavigationType?,
    val params: NavigationParams?,
) : Exception("Invalid link: no item with id $itemId (navigationType: $navigationType, params: $params)")
