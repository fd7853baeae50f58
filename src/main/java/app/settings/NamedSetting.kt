/*
 * Abstract base for settings identified by a name that subclasses may override.
 */
package app.settings

public abstract class NamedSetting(
  open val name: String
)
