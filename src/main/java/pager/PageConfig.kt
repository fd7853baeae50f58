package pager

/** A pager's pages, numbered from 1 to [pageCount]. */
class PageConfig(val pageCount: Int)
