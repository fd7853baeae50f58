/*
 * The kinds of app.subscription.DispatchLambda (built at src/main/java/app/subscription/DispatchLambda.kt) that
 * stay out: each reads library members that no public class serves in the versions built here (javap):
 * 2: datastore-preferences 1.3.0's PreferenceDataStoreSingletonDelegate.name is a private field;
 * 5: material3 1.4.0's FadeInFadeOutState is package-private (and has no currentKey);
 * 7: material3's AnchoredDraggableState.anchoredDragScope, dragTarget and the currentValue setter are private;
 * 10: runtime 1.10.5's ComposerImpl.invokeMovableContentLambda is private;
 * 15: work-runtime 2.12.0's constraints TAG and NetworkRequestConstraintController.connManager are private;
 * 16: BaseConstraintController.tracker and ConstraintTracker.lock/listeners are private;
 * 22: compose-ui's CacheDrawModifierNodeImpl is package-private;
 * 24: CancelWorkRunnable's cancel(WorkManagerImpl, String) is private (the rest of the kind only reschedules).
 * The lines below are the first commit's, as they stood inside DispatchLambda.invoke()'s when (id).
 */
            2 -> {
                val applicationContext = first as Context
                applicationContext.preferencesDataStoreFile((second as PreferenceDataStoreSingletonDelegate).name)
            }
            5 -> {
                val state = second as FadeInFadeOutState<SnackbarData?>
                val current = state.currentKey
                val key = first as SnackbarData
                // The snackbar currently shown is never removed here. Removing any other item
                // triggers a recomposition of the scope.
                if (key != current) {
                    state.items.removeAll { it.key == key }
                    state.scope?.invalidate()
                }
                Unit
            }
            7 -> {
                val state = first as AnchoredDraggableState<Any?>
                val dragScope = state.anchoredDragScope
                val targetValue = second
                val targetOffset = state.anchors.positionOf(targetValue)
                // NaN means the target has no anchor. No drag happens then, but currentValue is
                // still set to the target.
                if (!targetOffset.isNaN()) {
                    dragScope.dragTo(targetOffset, 0.0f)
                    state.dragTarget = null
                }
                state.currentValue = targetValue
                Unit
            }
            10 -> {
                val reference = second as MovableContentStateReference
                val content = reference.content
                (first as ComposerImpl).invokeMovableContentLambda(content, reference.locals, reference.parameter, true)
                Unit
            }
            15 -> {
                Logger.get().debug(TAG, "NetworkRequestConstraintController unregister callback")
                (first as NetworkRequestConstraintController).connManager
                    .unregisterNetworkCallback(second as ConnectivityManager.NetworkCallback)
                Unit
            }
            16 -> {
                val tracker = (first as BaseConstraintController<Any?>).tracker
                val listener = second as ConstraintListener<Any?>
                // The removal and the emptiness check happen under one lock, so a listener added
                // concurrently cannot slip between them and be left with tracking stopped.
                synchronized(tracker.lock) {
                    // Tracking stops once the last listener is gone.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }
            22 -> {
                (first as CacheDrawModifierNodeImpl).block.invoke(second as CacheDrawScope)
                Unit
            }
            24 -> {
                val workManagerImpl = first as WorkManagerImpl
                val workDatabase = workManagerImpl.workDatabase
                val workId = second as UUID
                // The cancellation runs inside a database transaction. Scheduling only starts
                // after it commits, so the schedulers read the cancelled state.
                workDatabase.runInTransaction(Runnable { cancel(workManagerImpl, workId.toString()) })
                Schedulers.schedule(
                    workManagerImpl.configuration,
                    workManagerImpl.workDatabase,
                    workManagerImpl.schedulers,
                )
                Unit
            }
