/*
 * Runs wrapped composable content as a two-argument function, or skips its group when Compose
 * allows it. Both switch branches are the same, so classId does not change what happens.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedContentLambda implements Function2 {
    public final int classId;
    public final Function2 $content;

    public ThemedContentLambda(Function2 content, int id) {
        this.classId = id;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
        case 0: {
            Composer composer = (Composer) obj;
            ComposerImpl composerImpl;
            // The group is skipped only when the low two bits of the flags equal 2 and the
            // composer is skipping. Flags of 6 give 6 & 3 = 2, while flags of 3 always run the
            // content. The ComposerImpl cast is reached only after the first test passes.
            if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                composerImpl.skipToGroupEnd();
            } else {
                Integer changed = 6;
                this.$content.invoke(composer, changed);
            }
            return Unit.INSTANCE;
        }
        default: {
            Composer composer = (Composer) obj;
            ComposerImpl composerImpl;
            if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                composerImpl.skipToGroupEnd();
            } else {
                Integer changed = 6;
                this.$content.invoke(composer, changed);
            }
            return Unit.INSTANCE;
        }
        }
    }
}
