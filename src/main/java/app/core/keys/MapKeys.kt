/*
 * Each object is a singleton StringKey that holds one property name exactly as written, so every
 * lookup of that property shares one instance and one spelling.
 */
package app.core.keys

import app.settings.StringKey

/** Extra properties of the interactive map's categories and places. */
object LatitudeKey : StringKey("Latitude")
object LongitudeKey : StringKey("Longitude")
object AssociatedClusterKey : StringKey("AssociatedCluster")
object PrivateKey : StringKey("Private")
object IconUrlKey : StringKey("IconUrl")
object IconImageKey : StringKey("IconImage")
object ThumbnailImageKey : StringKey("ThumbnailImage")
object AddressKey : StringKey("Address")
object TagsKey : StringKey("Tags")
object DescriptionKey : StringKey("Description")
object TitleKey : StringKey("Title")
object DisplayTitleKey : StringKey("DisplayTitle")
