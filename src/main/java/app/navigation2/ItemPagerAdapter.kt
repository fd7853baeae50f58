/*
 * Feeds a ViewPager2 with one fragment per item, each built from that item's navigation result.
 * Item ids double as stable page ids, so they must be unique within items for the adapter to keep
 * pages apart. containsItem answers from the same ids.
 */
package app.navigation2

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.viewpager2.adapter.FragmentStateAdapter
import navresult.NavResult
import navresult.ScreenDestination
import app.startup.ItemRepository
import com.synotec.presents.data.model.Item
import timber.log.Timber

class ItemPagerAdapter(
  private val host: Fragment,
  val items: List<Pair<Item, NavResult>>
) : FragmentStateAdapter(host) {

  /** The tabs' items and screens, under the name the toggle menu's tab binding reads. */
  val tabs get() = items

  override fun getItemCount(): Int = items.size

  override fun getItemId(position: Int): Long = items[position].first.id.toLong()

  override fun containsItem(itemId: Long): Boolean {
    return items.any { it.first.id.toLong() == itemId }
  }

  // Builds the page from the fragment destination of the item; falls back to an empty fragment.
  override fun createFragment(position: Int): Fragment = try {
    val navHostFragment = ItemRepository.find(host)
    val navDestination = items[position].second
    // Only a ScreenDestination whose id resolves to a fragment destination in the graph is
    // instantiated, through the host's fragment factory with the result's args attached; every
    // other case yields null.
    val fragment = when (navDestination) {
      is ScreenDestination -> navHostFragment.navController.graph
        .findNode(navDestination.destinationId)?.let {
          when (it) {
            is FragmentNavigator.Destination -> {
              val className = it.className
              val args = navDestination.args
              host.childFragmentManager.fragmentFactory.instantiate(
                host.requireActivity().classLoader, className
              ).apply { arguments = args }
            }
            else -> null
          }
        }

      else -> null
    }
    fragment ?: Fragment()
  } catch (e: Exception) {
    // Any failure while building the page is logged and replaced by an empty fragment, so the
    // pager still gets a page.
    Timber.e(e)
    Fragment()
  }
}
