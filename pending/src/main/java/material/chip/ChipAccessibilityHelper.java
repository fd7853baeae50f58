/*
 * Exposes a chip's close icon to accessibility services as a virtual view alongside a base virtual
 * view. collectVirtualViews lists id 0 unconditionally and adds id 1 only when the guard passes.
 * populateNode then fills each node: id 1 gets a content description, bounds from Chip.a, a click
 * action and the chip's enabled state, while any other id gets an empty description and the Chip.A
 * bounds.
 */
package material.chip;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import app.accessibility.NodeAction;
import app.accessibility.NodeInfo;

import app.touch.TouchAccessibilityHelper;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper
extends TouchAccessibilityHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final void collectVirtualViews(ArrayList outItems) {
        // Id 0 is added first and without conditions, so it always comes before id 1 in outItems.
        outItems.add(0);
        Rect emptyBounds = Chip.A;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipBackgroundDrawable drawable = chip.h;
            // the close icon is a virtual view only while it is visible and has a click listener
            if (drawable != null && drawable.closeIconVisible && chip.k != null) {
                outItems.add(1);
            }
        }
    }

    @Override
    public final void populateNode(int virtualViewId, NodeInfo node) {
        AccessibilityNodeInfo info = node.info;
        CharSequence empty = "";
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            // A custom close-icon description wins; otherwise a formatted string resource is
            // filled with the chip text, or with an empty string when the text is null or empty,
            // and the result is trimmed of surrounding whitespace.
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                info.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                info.setContentDescription(chip.getContext().getString(2132083068, !TextUtils.isEmpty(text) ? text : empty).trim());
            }
            info.setBoundsInParent(Chip.a(chip));
            // Only id 1 advertises a click action, so id 0 is never reported as clickable here.
            node.addAction(NodeAction.CLICK);
            info.setEnabled(chip.isEnabled());
        } else {
            info.setContentDescription("");
            info.setBoundsInParent(Chip.A);
        }
    }
}
