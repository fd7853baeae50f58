// These kinds of the first commit's app/schedule2/DispatchLambda.kt wait here; the rest of the file (kinds 0, 2, 4-10,
// 13, 14, 16, 20, 23, 24, 27 and the last) is built at src/main/java/app/schedule2/DispatchLambda.kt.
// - Kinds 11, 17, 18 and 19 are kotlinx-serialization's own descriptor lambdas over private members (1.13.0, javap):
//   SerialDescriptorImpl is internal, ObjectSerializer's _annotations, PluginGeneratedSerialDescriptor's names and
//   TripleSerializer's aSerializer/bSerializer/cSerializer are private.
// - Kinds 1 (h.a_2, D5.h_2, F5.c_2), 3 (E2.f_2, E2.k_2), 12 (I4.a_2, I4.h_2), 15 (J7.l), 21 (Q5.m), 22 (U4.s0_2),
//   25 (X3.h_2) and 26 (h2.h_2, X8.*) name shrunk classes that no library class or first-commit file is identified for.
// - Kind 28 (the Marketing Cloud start): the FCM token Task's shrunk member `j` (one listener argument: which of the
//   Task's listener/continuation methods it is, nothing tells) takes a `listeners.ListenerAdapter`; that class,
//   `pushtoken.PushTokenHandler` and `marketing.MarketingCloudSetup` are shrunk names no first-commit file defines.
package app.schedule2

class DispatchLambda {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> { val result = p1 as h.a_2
                val h_ = D5.h_2(result)
                (target as F5.c_2).j(h_)
                Unit }
            3 -> {
                val entry = p1 as j_2
                E2.f_2(0, target as E2.k_2, entry)
            }
            11 -> { val index = p1 as Int
                val descriptor = target as Hf.h_2
                "${descriptor.f[index]}: ${descriptor.g[index].g()}"
            }
            12 -> { val lazyScope = p1 as I.i_2
                val state = target as I4.a_2
                state.b.mapIndexed { index, entry ->
                    val key = state.b[index].a
                    val content = I4.h_2(0, entry)
                    I.i_2.k(lazyScope, key, h0.c_2(1249485869, content, true), 2)
                }
                Unit }
            15 -> {
                (target as J7.l).j = null
                Unit }
            17 -> { val builder = p1 as Hf.a_2
                builder.b = (target as z_2).c as List<Annotation>
                Unit }
            18 -> { val index = p1 as Int
                val descriptor = target as d0_2
                "${descriptor.e[index]}: ${descriptor.l(index).g()}"
            }
            19 -> { val builder = p1 as Hf.a_2
                val serializer = target as r0_2
                Hf.a_2.a(builder, "first", serializer.a.descriptor)
                Hf.a_2.a(builder, "second", serializer.b.descriptor)
                Hf.a_2.a(builder, "third", serializer.c.descriptor)
                Unit }
            21 -> { val value = p1 as Int?
                (target as m).m?.a(value)
                Unit }
            22 -> { val it = p1 as s0_2
                // Matches on field a only; other fields are ignored.
                it.a == (target as s0_2).a }
            25 -> {
                (target as X3.h_2).e = null
                Unit }
            26 -> { val lazyScope = p1 as h2.h_2
                val entries = target as nf.b_2<*>
                val size = entries.size
                val itemKey = X8.s_2(1, entries)
                val content = X8.w_2(0, entries, entries)
                lazyScope.a(size, itemKey, h0.c_2(-1405343893, content, true))
                Unit }
            28 -> { val initStatus = p1 as InitializationStatus
                val setup = target as MarketingCloudSetup
                val statusCode = initStatus.status
                // -1: initialization failed, 1: initialized.
                if (statusCode != -1) {
                    if (statusCode == 1) {
                        val onToken = PushTokenHandler(8)
                        FirebaseMessaging.getInstance().token.j(ListenerAdapter(8, onToken))
                        val attributes = arrayOf("AMPDeviceID" to setup.deviceIdentity.deviceId)
                        SFMCSdk.requestSdk(ListenerAdapter(11, attributes))
                    }
                } else {
                    ng.c_2.a.o("Marketing Cloud failed to initialize.  Status: $initStatus")
                }
                Unit }

        }
    }
}
