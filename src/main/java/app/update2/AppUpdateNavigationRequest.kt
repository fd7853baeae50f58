/*
 * Navigation action that carries only a navigation type, with hashCode and toString written by
 * hand.
 */
package app.update2

import action.NavAction
import com.synotec.core.features.navigation.types.NavigationType

data class AppUpdateNavigationRequest(
    val navigationType: NavigationType,
) : NavAction {
    // Navigation options are never set on this request.
    override fun hashCode(): Int = navigationType.hashCode() * 31

    /**
     * toString always reports navOptions as null, in line with a hashCode that depends only on the
     * navigation type.
     */
    override fun toString(): String =
        "AppUpdateNavigationRequest(navigationType=$navigationType, navOptions=null)"
}
