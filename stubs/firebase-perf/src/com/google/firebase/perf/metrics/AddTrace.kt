// Stand-in for firebase-perf's method-trace annotation (firebase-perf is not served): the stand-in records no traces.
package com.google.firebase.perf.metrics

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class AddTrace(val name: String, val enabled: Boolean = true)
