/*
 * Finds the ViewModelStoreOwner for the current composition. It reads its own composition local
 * first, whose default comes from ServiceFactory(19). If that gives null, it falls back to the
 * owner attached to the local Android View tree. Each branch opens a replace group with a distinct
 * key, and one endReplaceGroup closes it.
 */
package app.viewmodel2;

import app.di.ServiceFactory;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

public abstract class ViewModelOwnerResolver {

    /**
     * Because the local is static, providing a new value recomposes everything under the provider,
     * not only the readers.
     */
    public static final ProvidableCompositionLocal viewModelStoreKey = new StaticProvidableCompositionLocal(new ServiceFactory(19));

    public static final ViewModelStoreOwner resolveViewModelStoreOwner(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        ViewModelStoreOwner owner = (ViewModelStoreOwner) composerImpl.consume(viewModelStoreKey);
        if (owner == null) {
            // Distinct keys per branch keep composition slots apart when the lookup switches
            // between the local and the view tree.
            composerImpl.startReplaceGroup(1260197609);
            Object consume = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalView());
            // Can still return null when no owner is set on the view tree.
            owner = ViewTreeViewModelStoreOwner.get((View) consume);
        } else {
            composerImpl.startReplaceGroup(1260196493);
        }
        // One close serves both branches, because each of them opened exactly one group.
        composerImpl.endReplaceGroup();
        return owner;
    }
}
