package ui

/** The map's bottom sheet, as the view model's pieces name it. */
typealias ModalState = app.map.ui.BottomSheetType

/** Why a new pin's name is refused. */
enum class PinNameError { NAME_EMPTY, MAX_LENGTH_EXCEEDED, BAD_SPELLING }
