/*
 * Holds the cover image and title of the item_brochure layout, looked up once by id from the root
 * that inflate builds or that bind is given.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of item_brochure.xml, in the shape the view-binding generator gives. */
public final class ItemBrochureBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView cover;
  @NonNull public final TextView title;

  /**
   * Called only from bind, with the root already cast to LinearLayout.
   */
  private ItemBrochureBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrochureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, a given parent still shapes the root's layout params; a null
    // parent leaves the root without them.
    View root = inflater.inflate(R.layout.item_brochure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrochureBinding bind(@NonNull View rootView) {
    // A missing cover or title id leaves null in that field.
    return new ItemBrochureBinding((LinearLayout) rootView, rootView.findViewById(R.id.cover), rootView.findViewById(R.id.title));
  }
}
