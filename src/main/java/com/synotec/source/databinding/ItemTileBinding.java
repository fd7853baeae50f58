/*
 * Binds one tile: its ConstraintLayout root, plus a sizedView and a measuredView looked up by id.
 * tileLayout is not looked up; the constructor sets it to the root, so tileLayout and getRoot()
 * return the same ConstraintLayout.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of item_tile.xml (a tile of the tile menu), in the shape the view-binding generator gives. */
public final class ItemTileBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ConstraintLayout tileLayout;
  /**
   * Both children are typed as plain View, so the layout may use any view class for them.
   */
  @NonNull public final View sizedView;
  @NonNull public final View measuredView;

  private ItemTileBinding(@NonNull ConstraintLayout rootView, @NonNull View sizedView, @NonNull View measuredView) {
    this.rootView = rootView;
    this.tileLayout = rootView;
    this.sizedView = sizedView;
    this.measuredView = measuredView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTileBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or the cast throws ClassCastException; this same object
    // also becomes tileLayout.
    return new ItemTileBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.sizedView), rootView.findViewById(R.id.measuredView));
  }
}
