package widgeterror

/** A widget configuration problem, as the widget's data source reports it. */
class WidgetError(message: String) : Exception(message)
