/*
 * Abstract base for a setting with a name and a nullable default value.
 */
package app.settings

public abstract class DefaultedSetting(
  public val name: String,
  public val default: String?
)
