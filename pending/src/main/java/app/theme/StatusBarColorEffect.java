package app.theme;

import Ae.p_2;

import H1.A0_2;
import H1.B0_2;
import H1.C0_2;
import H1.D0_2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import s0.F_2;

/**
 * Colors the status bar with the palette's primary color and applies the darkIcons setting. Does
 * nothing when the context is not an Activity or it has no window.
 */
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
        // Only an Activity has a window here; any other Context leaves the status bar unchanged.
        if ($context instanceof Activity) {
            activity = (Activity) $context;
        } else {
            activity = null;
        }
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setStatusBarColor(F_2.B($colors.primary));
                View view = $view;
                p_2 insetsController = new p_2(view);
                // The thresholds are API levels 35, 30 and 26. Each device gets the class for the
                // highest threshold it reaches, and anything below 26 falls to the last one.
                int sdkInt = Build.VERSION.SDK_INT;
                // Pick the insets controller implementation that matches the platform version.
                (sdkInt >= 35 ? new D0_2(window, insetsController)
                        : sdkInt >= 30 ? new C0_2(window, insetsController)
                        : sdkInt >= 26 ? new B0_2(window, insetsController) : new A0_2(window, insetsController)).S($darkIcons);
            }
        }
        return Unit.INSTANCE;
    }
}
