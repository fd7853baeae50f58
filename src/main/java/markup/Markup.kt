package markup

/** A node of a markup tree. */
abstract class MarkupNode {
    var parentNode: MarkupElement? = null
        internal set

    fun nextSibling(): MarkupNode? = parentNode?.children?.let { siblings -> siblings.getOrNull(siblings.indexOf(this) + 1) }
}

open class MarkupText(private val text: String) : MarkupNode() {
    fun wholeText(): String = text

    companion object {
        fun endsWithWhitespace(text: StringBuilder): Boolean = text.isNotEmpty() && text.last().isWhitespace()
    }
}

/** Text kept as written (a CDATA section). */
class MarkupCData(text: String) : MarkupText(text)

/** An element's tag: block tags start a new line of text; `pre`-like tags keep their whitespace. */
class MarkupTag(val name: String, val isBlock: Boolean, val isInline: Boolean = !isBlock, val preservesWhitespace: Boolean = false)

class MarkupElement(val tag: MarkupTag, vararg children: MarkupNode) : MarkupNode() {
    val children: List<MarkupNode> = children.toList().onEach { it.parentNode = this }

    fun isNamed(name: String): Boolean = tag.name == name

    companion object {
        /** Whether [node] or one of its five nearest ancestors keeps its whitespace. */
        fun preservesWhitespace(node: MarkupNode?): Boolean =
            generateSequence(node as? MarkupElement) { it.parentNode }.take(6).any { it.tag.preservesWhitespace }
    }
}
