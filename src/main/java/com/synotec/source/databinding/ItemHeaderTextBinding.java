/*
 * Wraps a header row whose layout is a single TextView, so the binding's root and its title are
 * one view.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of item_header_text.xml (its root is the title, tvTitle), in the shape the view-binding generator gives. */
public final class ItemHeaderTextBinding implements ViewBinding {
  @NonNull private final TextView rootView;
  @NonNull public final TextView tvTitle;

  private ItemHeaderTextBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the row is attached by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_header_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderTextBinding bind(@NonNull View rootView) {
    // Both arguments are the same root cast to TextView, so tvTitle and getRoot() return one
    // object, and text set through either changes the same view. A root of any other type throws
    // ClassCastException.
    return new ItemHeaderTextBinding((TextView) rootView, (TextView) rootView);
  }
}
