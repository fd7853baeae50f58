package observer

import androidx.lifecycle.LifecycleObserver

/** An observer of a lifecycle, which `SwitchLambda` kind 24 removes from that lifecycle. */
interface LifecycleEntryObserver : LifecycleObserver
