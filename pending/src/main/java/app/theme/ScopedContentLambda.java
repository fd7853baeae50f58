package app.theme;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both classId branches do the same thing, so classId has no effect. The changed argument to the
 * constructor is not stored.
 */
public final class ScopedContentLambda implements Function2 {
    public final int classId;
    public final boolean $dark;
    public final h0.c_2 $content;

    public ScopedContentLambda(boolean flag, h0.c_2 c2, int changed, int id) {
        this.classId = id;
        this.$dark = flag;
        this.$content = c2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.classId) {
        case 0: {
            int flags = Z.b_2.B(49);
            h0.c_2 content = this.$content;
            // The dark flag and content captured at construction are forwarded on every
            // invocation.
            AegTheme.renderContent(this.$dark, content, composer, flags);
            return Unit.INSTANCE;
        }
        default: {
            int flags = Z.b_2.B(49);
            h0.c_2 content = this.$content;
            AegTheme.renderContent(this.$dark, content, composer, flags);
            return Unit.INSTANCE;
        }
        }
    }
}
