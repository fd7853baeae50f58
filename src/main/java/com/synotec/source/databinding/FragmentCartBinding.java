/*
 * Looks up the cart screen's views once and holds them in typed fields: the progress bar, error
 * text, line container, total and checkout button. Callers reach them without repeated lookups. A
 * caller either calls inflate, which creates the layout and hands the new root to bind, or passes
 * an already inflated root straight to bind. Both paths build the same kind of object, and its
 * getRoot returns that root.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of fragment_cart.xml, in the shape the view-binding generator gives. */
public final class FragmentCartBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final TextView errorText;
  @NonNull public final LinearLayout cartLines;
  @NonNull public final TextView cartTotal;
  @NonNull public final Button checkoutButton;

  private FragmentCartBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView errorText, @NonNull LinearLayout cartLines,
      @NonNull TextView cartTotal, @NonNull Button checkoutButton) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.errorText = errorText;
    this.cartLines = cartLines;
    this.cartTotal = cartTotal;
    this.checkoutButton = checkoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for it, but attachment stays
    // false so inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Each id is looked up beneath the root and the result is cast to the constructor's parameter
    // type, so a view of another class under one of these ids throws ClassCastException here.
    return new FragmentCartBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.progressBar), rootView.findViewById(R.id.errorText),
        rootView.findViewById(R.id.cartLines), rootView.findViewById(R.id.cartTotal),
        rootView.findViewById(R.id.checkoutButton));
  }
}
