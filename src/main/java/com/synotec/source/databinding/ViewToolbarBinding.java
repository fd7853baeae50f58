/*
 * Gives typed access to the toolbar's views: the title and subtitle, the logo, the inbox button,
 * and an action button with its badge, icon and click area. inflate adds the layout's children
 * straight into the given parent, so the binding's root is that parent and bind finds each view by
 * id under it. title and titleText hold the same TextView, so either name can be used.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of view_toolbar.xml (a merge layout), in the shape the view-binding generator gives. */
public final class ViewToolbarBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final FrameLayout actionButton;
  @NonNull public final TextView actionBadge;
  @NonNull public final View actionClickArea;
  @NonNull public final ImageView actionIcon;
  @NonNull public final ImageView inboxButton;
  @NonNull public final ImageView logoImage;
  @NonNull public final TextView subtitleText;
  @NonNull public final TextView titleText;
  /** The schedule collector's name for titleText. */
  @NonNull public final TextView title;

  private ViewToolbarBinding(@NonNull View rootView, @NonNull FrameLayout actionButton,
      @NonNull TextView actionBadge, @NonNull View actionClickArea, @NonNull ImageView actionIcon,
      @NonNull ImageView inboxButton, @NonNull ImageView logoImage, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionBadge = actionBadge;
    this.actionClickArea = actionClickArea;
    this.actionIcon = actionIcon;
    this.inboxButton = inboxButton;
    this.logoImage = logoImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    // title is not a separate view: it is the same TextView object as titleText, so text set
    // through one shows through the other.
    this.title = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a parent and no attach flag, the inflater attaches the layout's views to parent and
    // returns parent itself, so bind must look the views up under parent rather than under a
    // returned root.
    inflater.inflate(R.layout.view_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewToolbarBinding bind(@NonNull View rootView) {
    return new ViewToolbarBinding(rootView, rootView.findViewById(R.id.actionButton),
        rootView.findViewById(R.id.actionBadge), rootView.findViewById(R.id.actionClickArea),
        rootView.findViewById(R.id.actionIcon), rootView.findViewById(R.id.inboxButton),
        rootView.findViewById(R.id.logoImage), rootView.findViewById(R.id.subtitleText),
        rootView.findViewById(R.id.titleText));
  }
}
