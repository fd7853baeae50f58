package app.actions

/** The screens' load actions (kind 2: the page, kind 3: the timetable), under the name the screens import. */
typealias ActionRunner = app.navigation2.ActionLambda
