package navhost

/** What a navigation action is built for. */
interface NavigationSource
