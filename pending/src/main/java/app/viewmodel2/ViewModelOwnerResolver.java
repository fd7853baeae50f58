package app.viewmodel2;

import app.di.ServiceFactory;

import Z.A_2;
import Z.Composer;
import Z.ComposerImpl;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.B0_2;
import androidx.lifecycle.o0_2;

/**
 * Resolves the ViewModelStore owner for the current composition. The View fallback is used only
 * when the key supplies no owner.
 */
public abstract class ViewModelOwnerResolver {

    public static final A_2 viewModelStoreKey = new A_2(new ServiceFactory(19));

    public static final B0_2 resolveViewModelStoreOwner(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        B0_2 owner = (B0_2) composerImpl.j(viewModelStoreKey);
        // A null from the key means no owner was supplied, so one is derived from the current View
        // instead.
        if (owner == null) {
            composerImpl.X(1260197609);
            Object consume = composerImpl.j(AndroidCompositionLocals_androidKt.f);
            owner = o0_2.g((View) consume);
        } else {
            composerImpl.X(1260196493);
        }
        composerImpl.p(false);
        return owner;
    }
}
