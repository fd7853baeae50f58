/*
 * Binds the mixed menu content layout: a FrameLayout root and a nested no-result message binding.
 * There is no inflate, so bind must be given the root of a layout already built.
 */
package com.synotec.source.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of layout_mixed_menu_content.xml, in the shape the view-binding generator gives. */
public final class LayoutMixedMenuContentBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ViewNoResultMessageBinding noResultMessage;

  private LayoutMixedMenuContentBinding(@NonNull FrameLayout rootView, @NonNull ViewNoResultMessageBinding noResultMessage) {
    this.rootView = rootView;
    this.noResultMessage = noResultMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMixedMenuContentBinding bind(@NonNull View rootView) {
    // The nested binding is made at once from the view with id noResultMessage, so that view must
    // be a LinearLayout, or the cast inside ViewNoResultMessageBinding.bind throws.
    return new LayoutMixedMenuContentBinding((FrameLayout) rootView, ViewNoResultMessageBinding.bind(rootView.findViewById(R.id.noResultMessage)));
  }
}
