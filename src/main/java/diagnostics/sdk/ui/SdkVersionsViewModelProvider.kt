package diagnostics.sdk.ui

import com.synotec.diagnostics.sdk.ui.SdkVersionsFragment

/**
 * Supplies the activity's view model store (0), creation extras (1) or factory (otherwise).
 */
class SdkVersionsViewModelProvider(
  private val fragment: SdkVersionsFragment,
  private val variant: Int,
) : () -> Any {

  /**
   * All three come from the host activity, so a view model built from them is scoped to the
   * activity rather than this fragment. requireActivity throws IllegalStateException when the
   * fragment is not attached.
   */
  override fun invoke(): Any =
    when (variant) {
      0 -> fragment.requireActivity().viewModelStore
      1 -> fragment.requireActivity().defaultViewModelCreationExtras
      else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
