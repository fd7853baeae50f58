package toolbar

/** What a screen's toolbar shows, under the name the inbox screens' toolbar lambdas import. */
typealias ToolbarState = app.toolbar.ToolbarState
