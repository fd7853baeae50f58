package app.map

import app.core.dispatch.ItemUtils
import app.core.text.TitleFormat
import app.itemui.SharedHelpers
import com.synotec.presents.data.model.Item

/**
 * Collects category locations from repositories.
 * Combines the special categories with the sorted dynamic categories, selected categories first.
 */
class CategoryLocationsCollector(
    private val owner: MapLocationRepository,
    private val item: Item,
    private val query: String,
    private val locale: String,
    private val region: String,
    private val categoryIds: ArrayList<Int>,
    private val includeSelectedOnly: Boolean
) {

    suspend fun collect(locationIds: List<Int>, selected: List<Int>): List<LocationCategoryItem> {
        // Special categories

        // Category for the item, without locations
        val specialItem1 = SharedHelpers.createCategoryItem(
            owner.specialCategories.itemCategory,
            ItemUtils.getTitle(item, TitleFormat.DEFAULT, null),
            emptyList(),
            "",
            ""
        )

        // Category for the query with the given locations
        val specialItem2 = SharedHelpers.createCategoryItem(
            owner.specialCategories.queryCategory,
            query,
            locationIds,
            locale,
            region
        )

        // listOfNotNull drops a special category that could not be created. Special categories
        // always come before dynamic ones.
        val specialCategories = listOfNotNull(specialItem1, specialItem2)

        // Dynamic categories
        val dynamicCategories = mutableListOf<LocationCategoryItem>()
        for (categoryId in categoryIds) {
            // Categories the repository returns as null are skipped.
            owner.loadCategory(categoryId, includeSelectedOnly)?.let { category ->
                dynamicCategories.add(category)
            }
        }

        // Combine special categories with the sorted dynamic categories
        val combinedCategories = specialCategories + dynamicCategories.sortedWith(compareBy<LocationCategoryItem> { it.title })

        // If two categories share an id, the later one wins in this lookup.
        val categoryMap = combinedCategories.associateBy { it.id }

        // Sort selected categories first
        val selectedCategories = mutableListOf<LocationCategoryItem>()
        // Selected categories follow the order of selected. Unknown ids are skipped, and a
        // repeated id adds its category twice.
        for (currentId in selected) {
            val category = categoryMap[currentId]
            if (category != null) {
                selectedCategories.add(category)
            }
        }

        // Unselected are remaining items
        val unselectedCategories = mutableListOf<LocationCategoryItem>()
        for (category in combinedCategories) {
            if (category.id !in selected) {
                unselectedCategories.add(category)
            }
        }

        // For example, with combined [A(1), B(2), C(3)] and selected [3, 1], the result is [C, A,
        // B].
        return selectedCategories + unselectedCategories
    }
}
