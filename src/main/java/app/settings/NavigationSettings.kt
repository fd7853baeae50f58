package app.settings

/** Item setting "CustomContentId": which built-in screen a custom content pointer opens. */
object CustomContentId : StringKey("CustomContentId")

/** Item setting "ExternalUrl": where a url item opens (browser, chromeTab, webView). */
object ExternalUrl : StringKey("ExternalUrl")

/** Item setting "MenuId": the menu a page item belongs to. */
object MenuIdSetting : StringKey("MenuId")

/** Item setting "TutorialConfiguration": a tutorial item's pages and look (JSON, see `TutorialConfiguration.fromJson`). */
object TutorialConfigurationSetting : StringKey("TutorialConfiguration")
