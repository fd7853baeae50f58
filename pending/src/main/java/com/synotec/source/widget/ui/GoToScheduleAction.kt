package com.synotec.source.widget.ui

import actions.NavigationAction

/**
 * Has no members of its own beyond what NavigationAction declares.
 */
class GoToScheduleAction : NavigationAction
