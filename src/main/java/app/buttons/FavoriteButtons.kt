package app.buttons

/**
 * A favourite button for the item [itemId]: a tap flips its state and tells the page's bridge
 * (`Android.setFavorite`).
 */
fun favoriteButtonMarkup(itemId: Int): String =
    "<button id=\"$itemId\" class=\"favorite-button\" onclick=\"var on = !this.classList.contains('selected'); " +
        "this.classList.toggle('selected', on); var t = this.getAttribute(on ? 'data-selected' : 'data-select'); " +
        "if (t) this.textContent = t; Android.setFavorite($itemId, on);\"></button>"
