/*
 * Binds a grid button and a list button that are inflated straight into a given parent, which then
 * serves as the root.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import android.view.View;
import android.widget.ImageButton;

/** View binding of view_schedule_switch_button.xml, in the shape the view-binding generator gives. */
public final class ViewScheduleSwitchButtonBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageButton gridButton;
  @NonNull public final ImageButton listButton;

  private ViewScheduleSwitchButtonBinding(@NonNull View rootView, @NonNull ImageButton gridButton, @NonNull ImageButton listButton) {
    this.rootView = rootView;
    this.gridButton = gridButton;
    this.listButton = listButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScheduleSwitchButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A non-null parent without an attach flag means the views are attached to parent. bind then
    // searches parent, and findViewById returns the first match, so other views in parent with the
    // ids gridButton or listButton could be found instead.
    inflater.inflate(R.layout.view_schedule_switch_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewScheduleSwitchButtonBinding bind(@NonNull View rootView) {
    // gridButton and listButton are both ImageButtons passed by position, so their order must
    // match the constructor's.
    return new ViewScheduleSwitchButtonBinding((View) rootView, rootView.findViewById(R.id.gridButton), rootView.findViewById(R.id.listButton));
  }
}
