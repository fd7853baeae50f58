/*
 * Lazily supplies one view-model part of the inbox fragment's host activity (the store, the
 * default creation extras or the default factory), chosen by a case index.
 */
package app.inbox

import com.synotec.source.feature.inbox.InboxFragment

class ActivityStoreGetter(private val fragment: InboxFragment, private val caseIndex: Int) :
    () -> Any {
    /**
     * Cases 0 and 3 give the store, 1 and 4 the extras, and 2 and any other index the factory;
     * requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): Any = when (caseIndex) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
