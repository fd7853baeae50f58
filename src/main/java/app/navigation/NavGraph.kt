package app.navigation

/** The source a direct resource lookup (ResourceLoader kind 1) is built with; the lookup itself reads none of it. */
class NavGraph
