/*
 * Binds the lineup content layout, a FrameLayout holding a no-result message. There is no inflate,
 * so the layout must already be built and bind called on its root.
 */
package com.synotec.source.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of layout_lineup_content.xml, in the shape the view-binding generator gives. */
public final class LayoutLineupContentBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ViewNoResultMessageBinding noResult;

  private LayoutLineupContentBinding(@NonNull FrameLayout rootView, @NonNull ViewNoResultMessageBinding noResult) {
    this.rootView = rootView;
    this.noResult = noResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLineupContentBinding bind(@NonNull View rootView) {
    // The child with id noResult is itself bound by ViewNoResultMessageBinding.bind, which casts
    // it to LinearLayout and looks up its title, message and description.
    return new LayoutLineupContentBinding((FrameLayout) rootView, ViewNoResultMessageBinding.bind(rootView.findViewById(R.id.noResult)));
  }
}
