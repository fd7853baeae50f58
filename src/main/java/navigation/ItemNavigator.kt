/*
 * Decides which item navigation should open for a given item, or returns null to skip navigation.
 * The constructor's type picks the path: 0 handles event items, and any other value handles mixed
 * menus. The event path reads the item's EventSelectionBehavior setting and returns the item
 * itself, a repository item named by the setting, or null. The menu path replaces a mixed menu
 * that has exactly one toggle-type menu keyword with that keyword. The repository is fetched from
 * the provider on each lookup, not stored.
 */
package navigation

import com.synotec.presents.data.model.Item

import app.settings.DisplayMode

import app.settings.EventSelectionBehavior

import app.settings.MenuKeys

import app.settings.MenuTypeSetting

import di.InstanceProvider

import app.util.AppHelpers

import logging.AppLog

import repository.ItemsRepository

import app.core.dispatch.ItemUtils

import coroutines.ItemRepositoryImpl

import java.util.Locale

class ItemNavigator(private val itemsProvider: InstanceProvider<ItemsRepository>, private val type: Int) {

    suspend fun resolveItem(item: Item): Item? {
        return when (type) {
            0 -> resolveEventItem(item)
            else -> resolveMenuItem(item)
        }
    }

    private suspend fun resolveEventItem(item: Item?): Item? {
        // Returns null for a null item or for any item whose type is not "event", compared
        // ignoring case.
        val eventItem = item?.takeIf { it.itemType.equals("event", ignoreCase = true) }
            ?: return null

        val selectionValue = ItemUtils.settingValue(eventItem, EventSelectionBehavior, null)

        val internalId = AppHelpers.internalResourceId(selectionValue)
        // The internal-id test runs first, so a value that AppHelpers.internalResourceId accepts
        // is looked up even if it reads "event". Values like "Event" or "EVENT" open the item
        // itself, and anything else, including null, becomes NONE.
        val selectionMode = when {
            internalId != null -> DisplayMode.INTERNAL
            selectionValue.equals("event", ignoreCase = true) -> DisplayMode.ORIGINAL
            else -> DisplayMode.NONE
        }
        return when (selectionMode) {
            DisplayMode.NONE -> {
                AppLog.logger.info("Skipping navigation due to EventSelectionBehavior: $selectionValue. ItemId: ${eventItem.id}")
                null
            }

            DisplayMode.ORIGINAL -> eventItem
            DisplayMode.INTERNAL -> {
                // The lookup receives the raw setting value, not the derived internalId.
                val resolvedItem = ItemRepositoryImpl.findItem(itemsProvider.get(), selectionValue)
                // A missing target is only logged, and the null is still returned, so the caller
                // skips navigation.
                if (resolvedItem == null) {
                    AppLog.logger.warn("Internal item not found for EventSelectionBehavior: $selectionValue")
                }
                resolvedItem
            }
        }
    }

    private suspend fun resolveMenuItem(item: Item): Item? {
        val lowercaseItemType = item.itemType.lowercase(Locale.ROOT)
        // Lowercasing with Locale.ROOT keeps the comparison independent of the device language.
        if (lowercaseItemType != MenuKeys.mixedMenuKey) return null

        val keywords = itemsProvider.get().getKeywords(item.id)
        // With zero keywords or with more than one, no substitution happens and null is returned.
        if (keywords.size == 1) {
            val keyword = keywords.firstOrNull()
            if (keyword != null) {
                val lowercase = keyword.itemType.lowercase(Locale.ROOT)
                // Both tests must pass. A missing menu-type setting gives null, which never equals
                // "toggle".
                if (lowercase == "menu" &&
                    ItemUtils.settingValue(keyword, MenuTypeSetting.KEY, null)?.lowercase(Locale.ROOT) == "toggle"
                ) {
                    AppLog.logger.info("Simplifying menu by substituting item: $item with $keyword")
                    return keyword
                }
            }
        }
        return null
    }
}
