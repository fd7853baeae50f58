package provider

/** The screens' background images, under the name the congratulation screen imports. */
typealias FontsProvider = background.BackgroundImageProvider
