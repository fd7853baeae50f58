// The part of app/map/ui/ActionHandler.kt (an R8 lambda group) that waits: its cases 1 and 6 name shrunk Compose
// classes that no served jar's public class is identified as (L0.b1_2 with L0.u0_2's a(), e0.j_2's d(Int)).
            1 -> {
                val controller = arg as L0.b1_2?
                if (controller != null) {
                    (controller as L0.u0_2).a()
                }
                Unit
            }
            6 -> {
                val index = argument as Int
                (arg as e0.j_2).d(index)
            }
