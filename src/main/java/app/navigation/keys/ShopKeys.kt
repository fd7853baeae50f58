package app.navigation.keys

import app.settings.StringKey

/** Item setting "ProductId": the storefront product a purchasable item shows. */
object ProductIdKey : StringKey("ProductId")

/** Item setting "FilterByOption": the product option the product screen preselects. */
object FilterByOptionKey : StringKey("FilterByOption")
