package app.holder

/** A value the location SDK hands around, tagged with the [kind] of use. */
class ViewModelHolder(@JvmField val kind: Int, @JvmField val value: Any?)
