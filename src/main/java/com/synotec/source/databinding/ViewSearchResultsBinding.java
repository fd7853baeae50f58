/*
 * Holds the views of the search results layout: a FrameLayout root and the nested no-results
 * message, which is wrapped in its own binding. Only bind is offered, so the caller supplies a
 * view that is already inflated. The root is cast to FrameLayout, and the message is bound from
 * the child view with id noResultsMessage.
 */
package com.synotec.source.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of view_search_results.xml, in the shape the view-binding generator gives. */
public final class ViewSearchResultsBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ViewNoResultsMessageBinding noResultsMessage;

  private ViewSearchResultsBinding(@NonNull FrameLayout rootView, @NonNull ViewNoResultsMessageBinding noResultsMessage) {
    this.rootView = rootView;
    this.noResultsMessage = noResultsMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchResultsBinding bind(@NonNull View rootView) {
    return new ViewSearchResultsBinding((FrameLayout) rootView,
        ViewNoResultsMessageBinding.bind(rootView.findViewById(R.id.noResultsMessage)));
  }
}
