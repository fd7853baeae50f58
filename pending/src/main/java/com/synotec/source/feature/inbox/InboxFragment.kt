// These lines of the first commit's InboxFragment.kt wait here; the rest of the file is built at
// src/main/java/com/synotec/source/feature/inbox/InboxFragment.kt.
// - The ads banner's observer of adsLiveData: its SwitchLambda(5, binding, fragment) is not the first commit's
//   app.ui.lambda.SwitchLambda (pending: its kind 5 is compose-ui's pointer-input walk over a HitPathTracker, library
//   internals), and app.schedule.ui.ObserverLambda stands nowhere.
package com.synotec.source.feature.inbox

class InboxFragment {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // Observed through viewLifecycleOwner because the lambda holds the binding, which is
            // only valid while the view exists.
            inboxViewModel.adsLiveData
                .observe(viewLifecycleOwner, app.schedule.ui.ObserverLambda(3, app.ui.lambda.SwitchLambda(5, binding, this@InboxFragment)))
        }
    }
}
