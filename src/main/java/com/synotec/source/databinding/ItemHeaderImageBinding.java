/*
 * Gives typed access to the icon and the title of an image header row. inflate builds the layout,
 * adds it to the parent only when asked, and hands the root to bind. bind finds the two children
 * by id and passes them, with the root, to the private constructor.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of item_header_image.xml, in the shape the view-binding generator gives. */
public final class ItemHeaderImageBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ImageView ivIcon;
  @NonNull public final TextView tvTitle;

  private ItemHeaderImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_header_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderImageBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout, or the cast throws ClassCastException; ivIcon and tvTitle
    // are looked up by id anywhere beneath it.
    return new ItemHeaderImageBinding((FrameLayout) rootView, rootView.findViewById(R.id.ivIcon), rootView.findViewById(R.id.tvTitle));
  }
}
