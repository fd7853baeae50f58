/*
 * Binds a merge layout with an icon and a label, whose views are added straight into a parent
 * given by the caller; that parent becomes the binding's root.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of layout_settings_redirect.xml (a merge layout), in the shape the view-binding generator gives. */
public final class LayoutSettingsRedirectBinding implements ViewBinding {
  /**
   * Typed as View because a merge layout has no root of its own; it holds the parent the views
   * were added to.
   */
  @NonNull private final View rootView;
  @NonNull public final ImageView icon;
  @NonNull public final TextView label;

  private LayoutSettingsRedirectBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsRedirectBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent and no attach flag, the inflater attaches the merged views to parent.
    // Parent is then searched for icon and label and kept as the root.
    inflater.inflate(R.layout.layout_settings_redirect, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSettingsRedirectBinding bind(@NonNull View rootView) {
    return new LayoutSettingsRedirectBinding(rootView, rootView.findViewById(R.id.icon), rootView.findViewById(R.id.label));
  }
}
