package app.settings

/** An item's title of the presents screen's all-stages row (`CompositeHandler.buildStageTitles`). */
object StageDropdownTitle : StringKey("StageDropdownTitle")
