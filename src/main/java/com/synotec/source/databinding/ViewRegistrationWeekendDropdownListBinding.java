/*
 * Binds a LinearLayout that holds a text input with its edit text and a ListView. bind looks up
 * all three by id under the root. Unlike the merge-layout weekend dropdown binding, the input
 * layout here is found by the id textInputLayout.
 */
package com.synotec.source.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.synotec.source.R;

/** View binding of view_registration_weekend_dropdown_list.xml, in the generated shape. */
public final class ViewRegistrationWeekendDropdownListBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextInputLayout textInputLayout;
  @NonNull public final TextInputEditText weekendDropdownTextInput;
  @NonNull public final ListView lectureWeekendDropdownList;

  private ViewRegistrationWeekendDropdownListBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText weekendDropdownTextInput,
      @NonNull ListView lectureWeekendDropdownList) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
    this.weekendDropdownTextInput = weekendDropdownTextInput;
    this.lectureWeekendDropdownList = lectureWeekendDropdownList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRegistrationWeekendDropdownListBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException; the three children
    // follow in constructor order.
    return new ViewRegistrationWeekendDropdownListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.textInputLayout), rootView.findViewById(R.id.weekendDropdownTextInput),
        rootView.findViewById(R.id.lectureWeekendDropdownList));
  }
}
