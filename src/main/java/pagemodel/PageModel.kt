package pagemodel

/** A page's title and text, as `pages.PageComposables.PageContent` shows them. */
data class PageModel(val title: String, val text: String)
