/*
 * Holds the title, content text and expand icon of the item_collapsed_page layout, whose root is a
 * ConstraintLayout. inflate builds the tree, and bind resolves the three ids once for the
 * constructor.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of item_collapsed_page.xml, in the shape the view-binding generator gives. */
public final class ItemCollapsedPageBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final TextView content;
  @NonNull public final ImageView expandIcon;
  @NonNull public final TextView title;

  /**
   * content and title are both TextView, so swapping them in bind's call compiles but binds each
   * name to the other's view.
   */
  private ItemCollapsedPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content, @NonNull ImageView expandIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.expandIcon = expandIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollapsedPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collapsed_page, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollapsedPageBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException when the layout's root is not a ConstraintLayout.
    return new ItemCollapsedPageBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.content), rootView.findViewById(R.id.expandIcon), rootView.findViewById(R.id.title));
  }
}
