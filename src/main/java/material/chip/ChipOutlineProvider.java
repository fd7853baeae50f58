/*
 * Supplies a view outline taken from a chip's drawable, so the shape the system uses for the view
 * follows the chip's drawable.
 */
package material.chip;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider
extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        super();
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Without a chip drawable, the outline gets alpha 0, so it casts no shadow.
        Drawable drawable = this.chip.getChipDrawable();
        if (drawable != null) {
            // The view argument is not used; the outline always comes from the stored chip's
            // drawable.
            drawable.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
