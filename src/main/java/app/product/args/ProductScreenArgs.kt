package app.product.args

/** What `FavoriteIconScreen` frames its product with: the top bar's [title], shown when [toolbar] is set. */
class ProductScreenArgs(val title: String, val toolbar: Boolean)
