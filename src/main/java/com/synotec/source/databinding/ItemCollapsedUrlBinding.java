/*
 * Binds a layout whose only view is its root TextView, so rootView and title are one object and no
 * id lookup happens.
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

/** View binding of item_collapsed_url.xml (its root is the title), in the shape the view-binding generator gives. */
public final class ItemCollapsedUrlBinding implements ViewBinding {
  @NonNull private final TextView rootView;
  @NonNull public final TextView title;

  private ItemCollapsedUrlBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollapsedUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collapsed_url, parent, false);
    // addView on a null parent throws when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollapsedUrlBinding bind(@NonNull View rootView) {
    // Both arguments are the same cast of rootView. A root that is not a TextView throws
    // ClassCastException, and anything set through title changes the view that getRoot returns.
    return new ItemCollapsedUrlBinding((TextView) rootView, (TextView) rootView);
  }
}
