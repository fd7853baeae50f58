package app.properties

/** Item setting that offers the page's toolbar action ("true"). */
object PageActionProperty {
    const val KEY = "PageActionProperty"
}
