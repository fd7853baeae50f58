/*
 * Applies the palette's primary colour to the status bar and sets the look of its icons, as an
 * effect that takes no arguments. Nothing happens unless the context is an Activity that has a
 * window.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.core.view.WindowCompat;

public final class StatusBarColorEffect implements Function0 {
    public final Context $context;
    public final AegColors $colors;
    public final View $view;
    public final boolean $darkIcons;

    public StatusBarColorEffect(Context context, AegColors colors, View view, boolean darkIcons) {
        this.$context = context;
        this.$colors = colors;
        this.$view = view;
        this.$darkIcons = darkIcons;
    }

    @Override
    public final Object invoke() {
        Activity activity;
        Context $context;
        $context = this.$context;
        if ($context instanceof Activity) {
            activity = (Activity) $context;
        } else {
            activity = null;
        }
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // toArgb turns the packed long colour into the int that setStatusBarColor expects.
                window.setStatusBarColor(android.graphics.Color.toArgb($colors.primary));
                // When $darkIcons is true it asks for a light status bar appearance, which shows
                // dark icons; false shows light ones.
                View view = $view;
                // The insets controller picks the implementation that matches the platform version.
                WindowCompat.getInsetsController(window, view).setAppearanceLightStatusBars($darkIcons);
            }
        }
        return Unit.INSTANCE;
    }
}
