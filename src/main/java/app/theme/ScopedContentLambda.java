/*
 * Wraps a dark-mode flag and composable content as a two-argument function that renders the
 * content through AegTheme.renderContent with a Composer. Both switch branches do the same thing,
 * so classId does not change the outcome.
 */
package app.theme;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScopedContentLambda implements Function2 {
    public final int classId;
    public final boolean $dark;
    public final androidx.compose.runtime.internal.ComposableLambdaImpl $content;

    public ScopedContentLambda(boolean flag, androidx.compose.runtime.internal.ComposableLambdaImpl c2, int changed, int id) {
        this.classId = id;
        // $dark is passed unchanged to renderContent on every invoke.
        this.$dark = flag;
        this.$content = c2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.classId) {
        case 0: {
            // The incoming second argument is ignored; fixed changed flags go through
            // updateChangedFlags before the call.
            int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
            androidx.compose.runtime.internal.ComposableLambdaImpl content = this.$content;
            AegTheme.renderContent(this.$dark, content, composer, flags);
            return Unit.INSTANCE;
        }
        default: {
            int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
            androidx.compose.runtime.internal.ComposableLambdaImpl content = this.$content;
            AegTheme.renderContent(this.$dark, content, composer, flags);
            return Unit.INSTANCE;
        }
        }
    }
}
