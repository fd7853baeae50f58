// These lines of the first commit's app/tasks/LambdaDispatcher.kt can't compile; the rest of the file is built at
// src/main/java/app/tasks/LambdaDispatcher.kt (an R8 group of no-argument lambdas). They wait here:
// - kind 2 (NavBackStackEntry's SavedStateHandle lazy) and kind 6 (NavHostFragment's NavController set-up): they read
//   navigation's internal NavBackStackEntryImpl/NavControllerImpl state (`impl`, `backQueue`, `backStackMap`...) and
//   NavHostFragment's private `graphId`; navigation's public classes serve none of it.
// - kind 15: kotlinx-serialization's internal SerialDescriptorImpl and hashCodeImpl.
// - kinds 22, 24, 25: androidx.core.app.L_2, androidx.lifecycle.i_2/o0_2/B0_2, shrunk classes no published jar names.
// - kind 28 (WorkManager's rescheduling of eligible work): WorkSpecDao's generated statement and database fields and
//   SystemJobScheduler's package-private getPendingJobs/cancelJobById.
package app.tasks

import android.app.job.JobScheduler
import android.os.Build
import androidx.lifecycle.Lifecycle
import descriptorinternal.hashCodeImpl
import descriptors.SerialDescriptorImpl
import navhost.DialogFragmentNavigator
import navhost.FragmentNavigator
import navhost.NavHostFragment
import navhost.NavStateProvider
import navimpl.SavedStateViewModel
import navigation.NavBackStackEntry
import navigation.NavBackStackEntryState
import navigation.NavHostController
import navstate.NavControllerViewModels
import saveerrors.keyNotFound
import support.getSavedState
import support.getSavedStateList
import systemjob.JobSchedulers
import systemjob.SystemJobScheduler
import viewmodel.ViewModelProviders
import workimpl.Schedulers
import workimpl.WorkManagerImpl
import wrappers.Wrapper

/**
 * Runs the branch chosen by kind on target, casting target to the type that kind expects. A kind
 * with no branch returns null, and a mismatched target throws ClassCastException.
 */
class LambdaDispatcher(private val kind: Int, private val target: Any?) : () -> Any? {

  override fun invoke(): Any? = when (kind) {
    // Returns the entry's SavedStateHandle. Both checks run before the lazy default factory is
    // read, so an entry that is not yet on the back stack, or is already destroyed, throws without
    // creating a factory.
    2 -> {
      val impl = (target as NavBackStackEntry).impl
      if (!impl.savedStateAttached) {
        throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
      }
      if (impl.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
      }
      val factory = impl.defaultFactory.value
      ViewModelProviders.create(impl.entry, factory).get(SavedStateViewModel::class).handle
    }

    // Builds a NavHostController for the host fragment. It moves the controller's lifecycle
    // observer to the host, binds the view model store, adds the dialog and fragment navigators,
    // restores saved controller state, registers providers so that state is saved again, and then
    // sets the graph. A host with no context throws.
    6 -> {
      val host = target as NavHostFragment
      val context = host.context
        ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
      val controller = NavHostController(context)
      val impl = controller.impl
      // Removes the observer from any previous owner before adding it to the host, so two
      // lifecycles never hold it at once. A null previous owner is skipped by the safe calls.
      if (host != impl.lifecycleOwner) {
        val owner = impl.lifecycleOwner
        val observer = impl.lifecycleObserver
        owner?.lifecycle?.removeObserver(observer)
        impl.lifecycleOwner = host
        host.lifecycle.addObserver(observer)
      }
      val viewModelStore = host.viewModelStore
      // The view model may change only while the back stack is empty. Once entries exist, a
      // different store throws.
      if (impl.viewModel != NavControllerViewModels.getInstance(viewModelStore)) {
        if (!impl.backQueue.isEmpty()) {
          throw IllegalStateException("ViewModelStore should be set before setGraph call")
        }
        impl.viewModel = NavControllerViewModels.getInstance(viewModelStore)
      }
      val provider = impl.navigatorProvider
      provider.addNavigator(DialogFragmentNavigator(host.requireContext(), host.childFragmentManager))
      val dialogContext = host.requireContext()
      val childFragmentManager = host.childFragmentManager
      val id = host.id
      // Falls back to the default container id when the fragment has none.
      val containerId = if (id == 0 || id == -1) 2131428112 else id
      provider.addNavigator(FragmentNavigator(dialogContext, childFragmentManager, containerId))
      // The saved bundle is consumed before the provider for the same key is registered below.
      // With no saved state the bundle is null and the whole restore block is skipped.
      val bundle = host.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
      if (bundle != null) {
        bundle.classLoader = context.classLoader
        impl.navigatorStateToRestore = if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
          getSavedState("android-support-nav:controller:navigatorState", bundle)
        } else null
        impl.backStackToRestore = if (bundle.containsKey("android-support-nav:controller:backStack")) {
          getSavedStateList("android-support-nav:controller:backStack", bundle).toTypedArray()
        } else null
        val backStackStates = impl.backStackStates
        backStackStates.clear()
        if (bundle.containsKey("android-support-nav:controller:backStackDestIds") &&
          bundle.containsKey("android-support-nav:controller:backStackIds")) {
          val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
            ?: keyNotFound("android-support-nav:controller:backStackDestIds")
          val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
            ?: keyNotFound("android-support-nav:controller:backStackIds")
          // Pairs the two arrays by index and turns an empty id into null: destIds [5, 7] with ids
          // ["a", ""] give 5 -> "a" and 7 -> null. The ids list must be at least as long as
          // destIds, or indexing throws.
          destIds.forEachIndexed { index, destId ->
            impl.backStackMap[destId] = if (ids[index] != "") ids[index] else null
          }
        }
        if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
          val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
            ?: keyNotFound("android-support-nav:controller:backStackStates")
          // Each listed id whose key is present becomes a deque of entry states in saved order,
          // and ids without a key are skipped. backStackStates was cleared above, so no earlier
          // ids remain.
          for (stateId in stateIds) {
            val key = "android-support-nav:controller:backStackStates:$stateId"
            if (bundle.containsKey(key)) {
              val states = getSavedStateList("android-support-nav:controller:backStackStates:$stateId", bundle)
              val entries = ArrayDeque<NavBackStackEntryState>(states.size)
              for (state in states) {
                entries.addLast(NavBackStackEntryState(state))
              }
              backStackStates[stateId] = entries
            }
          }
        }
        // Reading the key once with default false and once with default true tells a stored value
        // apart from a missing one. Stored true gives true and stored false gives false, but a
        // missing key gives false and then true, hence null, which becomes false below.
        val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
        // Stays null only when the key is missing.
        val deepLinkHandled: Boolean? =
          if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) null else handled
        controller.deepLinkHandled = deepLinkHandled ?: false
      }
      host.savedStateRegistry.registerSavedStateProvider(
        "android-support-nav:fragment:navControllerState",
        NavStateProvider(0, controller)
      )
      // A graph id restored from saved state replaces the fragment's current one before it is read
      // below.
      val graphState = host.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
      if (graphState != null) {
        host.graphId = graphState.getInt("android-support-nav:fragment:graphId")
      }
      host.savedStateRegistry.registerSavedStateProvider(
        "android-support-nav:fragment:graphId",
        NavStateProvider(1, host)
      )
      val graphId = host.graphId
      // A nonzero graph id wins and is inflated with no start arguments. Otherwise the graph id
      // and start arguments come from the fragment arguments, and when both ids are zero no graph
      // is set.
      if (graphId != 0) {
        impl.setGraph(controller.navInflater.inflate(graphId), null)
      } else {
        val arguments = host.arguments
        val argumentsGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
        val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
        if (argumentsGraphId != 0) {
          impl.setGraph(controller.navInflater.inflate(argumentsGraphId), startDestinationArgs)
        }
      }
      controller
    }

    // The hash is derived only from the descriptor's type parameter descriptors.
    15 -> with(target as SerialDescriptorImpl) { hashCodeImpl(typeParametersDescriptors) }

    22 -> androidx.core.app.L_2((target as Wrapper).context)

    24 -> {
      (target as androidx.lifecycle.i_2).n = null
      Unit
    }

    25 -> androidx.lifecycle.o0_2.i(target as androidx.lifecycle.B0_2)

    // Cancels pending jobs through the JobScheduler, runs the reset statement in a transaction,
    // and then schedules the work again. The reset comes before Schedulers.schedule so that the
    // scheduling pass reads the updated rows.
    28 -> {
      val workManager = target as WorkManagerImpl
      val context = workManager.context
      val sdk = Build.VERSION.SDK_INT

      // On SDK 34 and above cancelAll runs first, while the per-id loop below runs on every SDK. A
      // null or empty job list cancels nothing.
      if (sdk >= 34) {
        JobSchedulers.get(context).cancelAll()
      }
      val scheduler = context.getSystemService("jobscheduler") as JobScheduler?
      val jobs = SystemJobScheduler.getPendingJobs(context, scheduler)
      if (jobs != null && jobs.isNotEmpty()) {
        for (job in jobs) {
          SystemJobScheduler.cancelJobById(scheduler, job.id)
        }
      }
      val database = workManager.workDatabase
      val dao = database.w()
      val roomDatabase = dao.database
      // Checks the calling thread before the statement is acquired, so a call on the main thread
      // fails without touching the database.
      roomDatabase.assertNotMainThread()
      val resetStatement = dao.resetScheduledStateStatement
      val statement = resetStatement.acquire()
      // The outer finally returns the statement to its holder even if the transaction throws. The
      // inner finally ends the transaction, which commits only when setTransactionSuccessful was
      // reached, so a failing update is rolled back.
      try {
        roomDatabase.beginTransaction()
        try {
          statement.executeUpdateDelete()
          roomDatabase.setTransactionSuccessful()
        } finally {
          roomDatabase.endTransaction()
        }
      } finally {
        resetStatement.release(statement)
      }
      Schedulers.schedule(workManager.configuration, database, workManager.schedulers)
      Unit
    }

    else -> null
  }
}
