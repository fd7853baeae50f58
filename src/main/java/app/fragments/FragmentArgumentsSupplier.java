/*
 * Supplies a fragment's argument Bundle on demand, choosing by kind which fragment type the stored
 * fragment is cast to. Kind 0 treats it as a CheckoutFragment and every other kind as a
 * ProductFragment. Either way a null Bundle throws IllegalStateException naming the fragment
 * instead of returning null.
 */
package app.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.synotec.source.merch.ui.checkout.CheckoutFragment;
import com.synotec.source.merch.ui.product.ProductFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentArgumentsSupplier
implements Function0 {
    /**
     * 0 selects the checkout case; any other value, such as 1 or -1, falls to the product case.
     */
    public final int kind;
    public final Fragment fragment;

    public FragmentArgumentsSupplier(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Throws ClassCastException if kind does not match the stored fragment's actual
                // type.
                Fragment checkoutFragment = (CheckoutFragment)this.fragment;
                Bundle bundle = checkoutFragment.getArguments();
                if (bundle == null) throw new IllegalStateException("Fragment " + checkoutFragment + " has null arguments");
                return bundle;
            }
            default: {
                Fragment fragment = (ProductFragment)this.fragment;
                Bundle bundle = fragment.getArguments();
                if (bundle == null) throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                return bundle;
            }
        }
    }
}
