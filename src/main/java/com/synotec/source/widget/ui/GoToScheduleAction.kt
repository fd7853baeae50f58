/*
 * Declares a navigation action type with no state or behavior.
 */
package com.synotec.source.widget.ui

import action.NavAction as NavigationAction

class GoToScheduleAction : NavigationAction
