package display

/** The display settings an item view is built with (`AppHelpers.ItemAndroidView` hands them on). */
interface DisplaySettings
