package app.menu.actions

/** The toggle menu's toolbar actions (ScheduleUiLambda case 9): the screens' navigator action under the menu's name. */
typealias MenuNavigationAction = common.NavigatorAction
