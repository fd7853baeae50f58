/*
 * Names three topic screen states; this file attaches no behavior to them.
 */
package com.synotec.core.features.navigation.types

enum class TopicScreenType {
    HIDDEN,
    SUBSCRIBED,
    BASE,
}
