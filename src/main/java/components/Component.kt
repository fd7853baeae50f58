package components

/** A part that the app's components hold by this type. */
interface Component
