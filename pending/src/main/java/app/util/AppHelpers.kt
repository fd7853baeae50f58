// The part of app/util/AppHelpers.kt (R8 merge) that waits: resetState's B.o_2 holder and B.l state are
// shrunk library classes that no served jar's public class is identified as.
        @JvmStatic
        fun resetState(holder: B.o_2) {
            holder.a.value = B.l.a
        }

