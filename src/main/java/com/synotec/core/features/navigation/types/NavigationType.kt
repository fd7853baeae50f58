/*
 * Names four navigation kinds; this file attaches no behavior to them.
 */
package com.synotec.core.features.navigation.types

enum class NavigationType {
    Root,
    Modal,
    Nested,
    FullScreen
}
