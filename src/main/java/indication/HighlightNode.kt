package indication

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

/** Draws [color] over its content while [highlighted] (HandlerDispatcher kind 9 sets it on focus, clears it on unfocus). */
class HighlightNode(private val color: Color) : Modifier.Node(), DrawModifierNode {
    var highlighted = false

    override fun ContentDrawScope.draw() {
        drawContent()
        if (highlighted) drawRect(color)
    }
}
