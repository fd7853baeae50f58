/*
 * Navigation action carrying only a fixed Nested navigation type, so all instances compare equal
 * and share one hash code.
 */
package appicon

import com.synotec.core.features.navigation.types.NavigationType
import navigation.NavAction

class AppIconNavigationRequest : NavAction {
    val navigationType: NavigationType = NavigationType.Nested

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppIconNavigationRequest) return false
        return navigationType == other.navigationType
    }

    override fun hashCode(): Int = navigationType.hashCode() * 31

    /**
     * The item and navOptions parts are fixed text, not fields.
     */
    override fun toString(): String =
        "AppIconNavigationRequest(item=null, navigationType=$navigationType, navOptions=null)"
}
