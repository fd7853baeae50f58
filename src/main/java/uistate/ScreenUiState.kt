package uistate

/**
 * A screen's state as its compiled copy sees it: [values] in field order. `DispatchLambda` kind 10 updates it
 * with [copyWith].
 */
data class ScreenUiState(val values: List<Any?>) {
    companion object {
        /**
         * The copy of [state] that the compiled `copy` call gives: each value whose bit in [mask] is set keeps the
         * state's value, the others are replaced by the given one.
         */
        @JvmStatic
        fun copyWith(state: ScreenUiState, vararg args: Any?): ScreenUiState {
            val mask = args.last() as Int
            val given = args.dropLast(1)
            return ScreenUiState(given.mapIndexed { i, value -> if (mask and (1 shl i) != 0) state.values.getOrNull(i) else value })
        }
    }
}
