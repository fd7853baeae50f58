// These lines of the first commit's app/flags/CrashReporter.kt can't compile; the rest of the file is built at
// src/main/java/app/flags/CrashReporter.kt (an R8 merge: slf4j's no-op logger factory, Crashlytics' default settings,
// stack-trace trimming and analytics logger, Compose's RectangleShape, a title sort). They wait here:
// - get() (`ValueProvider`): Firebase Analytics' measurement flags, read through shrunk
//   `com.google.android.gms.internal.measurement` names (o3_2, q3_2, B3_2, ...) that no published jar holds.
package app.flags

import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.q3_2

class CrashReporter(val id: Int) :
    ValueProvider {

    /**
     * Some Long flags are returned as Long and others are narrowed to Int, so callers must cast to
     * the matching type.
     */
    override fun get(): Any? = when (id) {
        0 -> {
            o3_2.e.get()
            q3_2.W.a() as Long
        }
        1 -> {
            o3_2.e.get()
            (q3_2.v.a() as Long).toInt()
        }
        2 -> {
            o3_2.e.get()
            q3_2.f.a() as String?
        }
        3 -> {
            o3_2.e.get()
            q3_2.i.a() as Long
        }
        4 -> {
            o3_2.e.get()
            q3_2.T.a() as String?
        }
        5 -> {
            o3_2.e.get()
            q3_2.R.a() as Long
        }
        6 -> {
            o3_2.e.get()
            (q3_2.b0.a() as Long).toInt()
        }
        7 -> {
            o3_2.e.get()
            q3_2.c.a() as Boolean
        }
        8 -> {
            B3_2.e.get()
            D3_2.a.a() as Boolean
        }
        9 -> {
            B3_2.e.get()
            D3_2.c.a() as Boolean
        }
        10 -> {
            o3_2.e.get()
            (q3_2.j0.a() as Long).toInt()
        }
        11 -> {
            A3_2.e.get()
            C3_2.a.a() as Boolean
        }
        12 -> {
            f4_2.e.get()
            h4_2.c.a() as Boolean
        }
        13 -> {
            f4_2.e.get()
            h4_2.e.a() as Boolean
        }
        else -> {
            o3_2.e.get()
            (q3_2.a0.a() as Long).toInt()
        }
    }
}
