/*
 * Holds the fourteen colours of the app's theme as packed long values and gives them value
 * semantics. equals, hashCode and toString all walk the same fourteen fields in declaration order,
 * so a new colour has to be added to the constructor and to all three methods. getDivider reuses
 * onBackgroundVariant rather than storing a value of its own.
 */
package app.theme;


import app.ui.lambda.ArgumentChecks;

import util.HashUtil;

/**
 * Immutable color palette; every value is a packed color.
 */
public final class AegColors {
    /**
     * StatusBarColorEffect also paints the status bar with this colour.
     */
    public final long primary;
    public final long primaryVariant;
    public final long secondary;
    public final long background;
    public final long surface;
    public final long onPrimary;
    public final long onSecondary;
    public final long onBackground;
    public final long onBackgroundVariant;
    public final long onSurface;
    public final long onSurfaceSecondary;
    public final long error;
    public final long input;
    public final long onInput;

    /** The colour of list dividers (the secondary text colour on the background), packed as Compose packs colours. */
    public final long getDivider() {
        return onBackgroundVariant;
    }

    /**
     * The arguments are positional and all of type long, so swapping two colours still compiles;
     * keep call sites in the declared order.
     */
    public AegColors(long primary, long primaryVariant, long secondary, long background, long surface, long onPrimary, long onSecondary, long onBackground, long onBackgroundVariant, long onSurface, long onSurfaceSecondary, long error, long input, long onInput) {
        this.primary = primary;
        this.primaryVariant = primaryVariant;
        this.secondary = secondary;
        this.background = background;
        this.surface = surface;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onBackground = onBackground;
        this.onBackgroundVariant = onBackgroundVariant;
        this.onSurface = onSurface;
        this.onSurfaceSecondary = onSurfaceSecondary;
        this.error = error;
        this.input = input;
        this.onInput = onInput;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any object that is not an AegColors, including null, is unequal.
        if (!(other instanceof AegColors other2)) {
            return false;
        }
        // Colours compare by exact packed value, with no tolerance for colours that are close.
        if (this.primary != other2.primary || this.primaryVariant != other2.primaryVariant || this.secondary != other2.secondary || this.background != other2.background || this.surface != other2.surface || this.onPrimary != other2.onPrimary || this.onSecondary != other2.onSecondary || this.onBackground != other2.onBackground || this.onBackgroundVariant != other2.onBackgroundVariant || this.onSurface != other2.onSurface || this.onSurfaceSecondary != other2.onSurfaceSecondary || this.error != other2.error || this.input != other2.input || this.onInput != other2.onInput) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from primary's hash times 31, folds in each following colour with
        // HashUtil.combine and a multiplier of 31, then adds onInput's hash last. Equal palettes
        // therefore hash alike.
        return Long.hashCode(this.onInput) + HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(Long.hashCode(this.primary) * 31, 31, this.primaryVariant), 31, this.secondary), 31, this.background), 31, this.surface), 31, this.onPrimary), 31, this.onSecondary), 31, this.onBackground), 31, this.onBackgroundVariant), 31, this.onSurface), 31, this.onSurfaceSecondary), 31, this.error), 31, this.input);
    }

    @Override
    public final String toString() {
        // Produces text of the form AegColors(primary=…, …, onInput=…), writing each colour
        // through ArgumentChecks.
        StringBuilder sb2 = new StringBuilder("AegColors(primary=");
        // Each call takes one colour and the label of the field after it, so the order of labels
        // here sets the order of the text.
        ArgumentChecks.appendField(this.primary, ", primaryVariant=", sb2);
        ArgumentChecks.appendField(this.primaryVariant, ", secondary=", sb2);
        ArgumentChecks.appendField(this.secondary, ", background=", sb2);
        ArgumentChecks.appendField(this.background, ", surface=", sb2);
        ArgumentChecks.appendField(this.surface, ", onPrimary=", sb2);
        ArgumentChecks.appendField(this.onPrimary, ", onSecondary=", sb2);
        ArgumentChecks.appendField(this.onSecondary, ", onBackground=", sb2);
        ArgumentChecks.appendField(this.onBackground, ", onBackgroundVariant=", sb2);
        ArgumentChecks.appendField(this.onBackgroundVariant, ", onSurface=", sb2);
        ArgumentChecks.appendField(this.onSurface, ", onSurfaceSecondary=", sb2);
        ArgumentChecks.appendField(this.onSurfaceSecondary, ", error=", sb2);
        ArgumentChecks.appendField(this.error, ", input=", sb2);
        ArgumentChecks.appendField(this.input, ", onInput=", sb2);
        // onInput has no following label, so it is written on its own before the closing
        // parenthesis.
        sb2.append(ArgumentChecks.colorText(this.onInput));
        sb2.append(')');
        return sb2.toString();
    }
}
