/*
 * Binds a header row made of a FrameLayout that holds a ComposeView, the switchContainer, into
 * which Compose content can be placed. inflate builds the row, attaches it only on request, and
 * passes its root to bind, which finds the ComposeView by id.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of item_header_topic_switch.xml, in the shape the view-binding generator gives. */
public final class ItemHeaderTopicSwitchBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  /**
   * A ComposeView hosts Jetpack Compose UI inside this view-based row; its content is given
   * through its setContent method.
   */
  @NonNull public final ComposeView switchContainer;

  private ItemHeaderTopicSwitchBinding(@NonNull FrameLayout rootView, @NonNull ComposeView switchContainer) {
    this.rootView = rootView;
    this.switchContainer = switchContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderTopicSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching; addView below attaches only on request, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.item_header_topic_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderTopicSwitchBinding bind(@NonNull View rootView) {
    return new ItemHeaderTopicSwitchBinding((FrameLayout) rootView, rootView.findViewById(R.id.switchContainer));
  }
}
