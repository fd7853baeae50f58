package actions

import action.NavAction

/** A navigation request without arguments (the info screen's reset-token action). */
class Action : NavAction
