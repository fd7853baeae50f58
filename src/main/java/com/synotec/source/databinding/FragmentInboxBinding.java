/*
 * Gives the inbox screen typed access to its empty-state view, message list and toolbar beneath a
 * LinearLayout root. Either inflate, which creates the views and then binds them, or bind on an
 * existing root produces the binding. The fields are final, so each binding keeps the views of one
 * inflation.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.nocontent.NoContentView;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;

/** View binding of fragment_inbox.xml, in the shape the view-binding generator gives. */
public final class FragmentInboxBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final NoContentView empty;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final AEGToolbar toolbar;

  private FragmentInboxBinding(@NonNull LinearLayout rootView, @NonNull NoContentView empty, @NonNull RecyclerView recyclerView, @NonNull AEGToolbar toolbar) {
    this.rootView = rootView;
    this.empty = empty;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxBinding bind(@NonNull View rootView) {
    // Each id is looked up under the root only, and findViewById's generic result is cast to the
    // constructor's parameter type, so an id naming a view of another class throws
    // ClassCastException here.
    return new FragmentInboxBinding((LinearLayout) rootView, rootView.findViewById(R.id.empty), rootView.findViewById(R.id.recyclerView), rootView.findViewById(R.id.toolbar));
  }
}
