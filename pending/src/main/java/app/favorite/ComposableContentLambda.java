package app.favorite;

import Hd.Unit;

import W.j0_2;

import g3.P_2;

import Z.Composer;
import Z.ComposerImpl;

import app.theme.AppColors;
import app.theme.AppTheme;

import Ud.Function2;

/**
 * Shared composable bodies chosen by variant. LAMBDA_1 is variant 0, and every other value runs
 * the default branch.
 */
public final class ComposableContentLambda implements Function2 {

    public static final ComposableContentLambda LAMBDA_1 = new ComposableContentLambda(0);

    public final int variant;

    public ComposableContentLambda(int i) {
        this.variant = i;
    }

    @Override // Ud.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Variant 0 draws nothing. Beyond the optional Q() call, it only returns Unit.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.x()) {
                        composerImpl.Q();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                // This is the same test as variant 0: Q() is called only when the low two bits
                // equal 2 and x() is true. Otherwise the content draws.
                if (!(((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer2).x()))) {
                    ((ComposerImpl) composer2).Q();
                } else {
                    l0.p_2 paddedModifier = androidx.compose.foundation.layout.c_2.g(l0.m.a, 24);
                    l0.p_2 alignedModifier = androidx.compose.foundation.layout.b_2.a.a(paddedModifier, l0.c_2.f);
                    // The tint is read from the theme's onSurface colour on each draw, so it
                    // follows theme changes.
                    j0_2.a(P_2.G(2131231374, 0, composer2), hg.d_2.P(composer2, 2132082813), alignedModifier, ((AppColors) ((ComposerImpl) composer2).j(AppTheme.localColors)).onSurface, composer2, 0, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
