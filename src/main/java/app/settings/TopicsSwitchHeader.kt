/*
 * A string setting named HeaderType, with one shared instance and a lowercase topicsSwitch key.
 */
package app.settings

public class TopicsSwitchHeader(name: String) : StringSetting(name) {
  public companion object {
    public val instance: TopicsSwitchHeader = TopicsSwitchHeader("HeaderType")

    public val topicsSwitchKey: String = "topicsSwitch".lowercase()
  }
}
