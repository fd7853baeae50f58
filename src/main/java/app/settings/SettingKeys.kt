package app.settings

/** An item/app setting read as a colour (or plain text), by [key]; no default of its own. */
abstract class ColorKey(val key: String)

/** A text setting with its [default]. */
abstract class StringPreferenceBase(val key: String, val default: String?)

/** A boolean setting with its [default]. */
abstract class BooleanPreference(val key: String, val default: Boolean) {
    /** The item's own value of this setting when it has one, else [isValueSaved] (the app's value). */
    fun valueFor(item: com.synotec.presents.data.model.Item, isValueSaved: Boolean): Boolean =
        item.extraProperties[key]?.toBooleanStrictOrNull() ?: isValueSaved

    /** The item's own value of this setting, else [defaultValue], else the setting's default. */
    fun resolve(item: com.synotec.presents.data.model.Item, defaultValue: Boolean?): Boolean =
        item.extraProperties[key]?.toBooleanStrictOrNull() ?: defaultValue ?: default
}

/** A text setting known by its [name]. */
abstract class StringSetting(val name: String)
