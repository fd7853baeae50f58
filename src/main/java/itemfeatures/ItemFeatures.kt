/*
 * Reads a boolean key for an item, falling back to the key's default.
 */
package itemfeatures

import com.synotec.presents.data.model.Item
import keys.BooleanKey

fun Item.hasFeature(feature: BooleanKey): Boolean = feature.isEnabled(this, null)
