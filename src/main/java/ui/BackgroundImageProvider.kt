package ui

/** The screens' background image, under the name the toggle menu imports. */
typealias BackgroundImageProvider = background.BackgroundImageProvider
