/*
 * Binds the search input EditText of a search bar merge layout inflated into a parent, which the
 * binding keeps as its root.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of view_search_bar.xml (a merge layout), in the shape the view-binding generator gives. */
public final class ViewSearchBarBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final EditText searchInput;

  private ViewSearchBarBinding(@NonNull View rootView, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Adds the merged views to parent at once; there is no unattached form, since a merge layout
    // can only be inflated into a parent with attaching.
    inflater.inflate(R.layout.view_search_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchBarBinding bind(@NonNull View rootView) {
    // bind can also be given a parent that already holds this layout; it only looks up searchInput
    // beneath it.
    return new ViewSearchBarBinding(rootView, rootView.findViewById(R.id.searchInput));
  }
}
