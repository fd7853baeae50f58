/*
 * Gives typed access to the title and subtitle text views of a live-now row whose root is a
 * LinearLayout. inflate builds the row and attaches it only when asked, then bind looks both
 * children up by id and stores them with the root.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of item_live_now.xml, in the shape the view-binding generator gives. */
public final class ItemLiveNowBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView title;
  @NonNull public final TextView subtitle;

  private ItemLiveNowBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until the row is added to one.
    View root = inflater.inflate(R.layout.item_live_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveNowBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ItemLiveNowBinding((LinearLayout) rootView, rootView.findViewById(R.id.title), rootView.findViewById(R.id.subtitle));
  }
}
