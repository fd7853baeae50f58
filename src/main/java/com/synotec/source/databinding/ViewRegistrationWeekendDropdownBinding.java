/*
 * Binds a merge layout that holds a TextInputLayout with its TextInputEditText; the view handed to
 * bind becomes the root. The input layout is reachable under two names, weekendInputLayout and
 * textInputLayout, both set from one lookup.
 */
package com.synotec.source.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.synotec.source.R;

/** View binding of view_registration_weekend_dropdown.xml (a merge layout), in the generated shape. */
public final class ViewRegistrationWeekendDropdownBinding implements ViewBinding {
  /**
   * Typed as View because a merge layout has no root of its own; it is whatever view the caller
   * passed to bind.
   */
  @NonNull private final View rootView;
  @NonNull public final TextInputLayout weekendInputLayout;
  @NonNull public final TextInputEditText weekendDropdownTextInput;
  /** The field's layout, [weekendInputLayout], under the name the registration content uses. */
  @NonNull public final TextInputLayout textInputLayout;

  private ViewRegistrationWeekendDropdownBinding(@NonNull View rootView,
      @NonNull TextInputLayout weekendInputLayout, @NonNull TextInputEditText weekendDropdownTextInput) {
    this.rootView = rootView;
    this.weekendInputLayout = weekendInputLayout;
    this.weekendDropdownTextInput = weekendDropdownTextInput;
    this.textInputLayout = weekendInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRegistrationWeekendDropdownBinding bind(@NonNull View rootView) {
    // Only weekendInputLayout and weekendDropdownTextInput are looked up by id; textInputLayout
    // takes the first of these rather than an id of its own.
    return new ViewRegistrationWeekendDropdownBinding(rootView,
        rootView.findViewById(R.id.weekendInputLayout), rootView.findViewById(R.id.weekendDropdownTextInput));
  }
}
