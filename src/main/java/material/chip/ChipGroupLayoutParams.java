/*
 * Layout parameters with margins, created from a width and height, from XML attributes, or by
 * copying another LayoutParams, each constructor delegating to MarginLayoutParams.
 */
package material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChipGroupLayoutParams
extends ViewGroup.MarginLayoutParams {
    public ChipGroupLayoutParams(int width, int height) {
        super(width, height);
    }

    public ChipGroupLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChipGroupLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
