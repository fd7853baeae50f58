/*
 * Composable content body with two behaviours chosen by the constructor's int. Variant 0 emits
 * nothing and only skips when allowed. Any other variant calls ComposeCalls.Icon with a modifier
 * built from ComposeCalls.size(…, 24) and aligned to the box's top end, tinted with onSurface from
 * the theme colours. LAMBDA_1 is the variant-0 instance that FavoriteComposableCache wraps in
 * lambda1.
 */
package app.favorite;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.theme.AppColors;
import app.theme.AppTheme;

import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {

    /**
     * Shared variant-0 instance, read once by FavoriteComposableCache's static initializer.
     */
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
                // The group is skipped only when the low two bits of the flags equal 2 (6 & 3 ==
                // 2) and the composer is skipping; in every case variant 0 returns Unit without
                // emitting content.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                // Skips only when both conditions hold; flags of 1 (1 & 3 == 1) always reach the
                // Icon call, even if the composer is skipping.
                if (!(((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer2).getSkipping()))) {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                } else {
                    Modifier paddedModifier = ComposeCalls.size(Modifier.Companion, 24);
                    // BoxScopeInstance.align places the icon at the top-end corner of an enclosing
                    // Box.
                    Modifier alignedModifier = BoxScopeInstance.INSTANCE.align(paddedModifier, Alignment.Companion.getTopEnd());
                    // The tint comes from the AppColors read through the composer from
                    // AppTheme.localColors, so a change of that local reaches the icon on
                    // recomposition.
                    ComposeCalls.Icon(PainterResources_androidKt.painterResource(2131231374, composer2, 0), StringResources_androidKt.stringResource(2132082813, composer2, 0), alignedModifier, ComposeCalls.onSurface((AppColors) ((ComposerImpl) composer2).consume(AppTheme.localColors)), composer2, 0, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
