package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;

/** View binding of fragment_product.xml, in the shape the view-binding generator gives. */
public final class FragmentProductBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final AEGToolbar toolbar;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final TextView errorText;
  @NonNull public final TextView productTitle;
  @NonNull public final TextView productPrice;
  @NonNull public final RadioGroup variantGroup;
  @NonNull public final Button quantityMinus;
  @NonNull public final TextView quantityText;
  @NonNull public final Button quantityPlus;
  @NonNull public final Button addToCartButton;
  @NonNull public final Button viewCartButton;
  @NonNull public final Button keepShoppingButton;

  private FragmentProductBinding(@NonNull LinearLayout rootView, @NonNull AEGToolbar toolbar,
      @NonNull ProgressBar progressBar,
      @NonNull TextView errorText, @NonNull TextView productTitle, @NonNull TextView productPrice,
      @NonNull RadioGroup variantGroup, @NonNull Button quantityMinus, @NonNull TextView quantityText,
      @NonNull Button quantityPlus, @NonNull Button addToCartButton, @NonNull Button viewCartButton,
      @NonNull Button keepShoppingButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.errorText = errorText;
    this.productTitle = productTitle;
    this.productPrice = productPrice;
    this.variantGroup = variantGroup;
    this.quantityMinus = quantityMinus;
    this.quantityText = quantityText;
    this.quantityPlus = quantityPlus;
    this.addToCartButton = addToCartButton;
    this.viewCartButton = viewCartButton;
    this.keepShoppingButton = keepShoppingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    return new FragmentProductBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.progressBar),
        rootView.findViewById(R.id.errorText), rootView.findViewById(R.id.productTitle),
        rootView.findViewById(R.id.productPrice), rootView.findViewById(R.id.variantGroup),
        rootView.findViewById(R.id.quantityMinus), rootView.findViewById(R.id.quantityText),
        rootView.findViewById(R.id.quantityPlus), rootView.findViewById(R.id.addToCartButton),
        rootView.findViewById(R.id.viewCartButton), rootView.findViewById(R.id.keepShoppingButton));
  }
}
