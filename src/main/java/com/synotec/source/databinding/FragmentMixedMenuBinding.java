/*
 * Binds the mixed menu screen under a FrameLayout root. Its views are a menu list, two progress
 * bars (progressBar and loader, each with its own id), a search bar, a toolbar, an error view, a
 * swipe-refresh container and a nested content binding. bind resolves the ids and binds the
 * content section through LayoutMixedMenuContentBinding.bind, then the constructor stores
 * everything in final fields. inflate creates the views first and passes the root to bind.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.synotec.source.core.ui.searchBar.SearchBar;
import com.synotec.source.core.ui.toolbar.AEGToolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import errorview.ErrorView;

/** View binding of fragment_mixed_menu.xml, in the shape the view-binding generator gives. */
public final class FragmentMixedMenuBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final RecyclerView menuList;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final SearchBar searchBar;
  @NonNull public final AEGToolbar toolbar;
  @NonNull public final ProgressBar loader;
  /**
   * Not looked up separately: the constructor sets it to the same RecyclerView as menuList, so
   * both names reach one list.
   */
  @NonNull public final RecyclerView menuRecyclerView;
  @NonNull public final ErrorView errorView;
  @NonNull public final LayoutMixedMenuContentBinding contentLayout;
  @NonNull public final SwipeRefreshLayout swipeRefresh;

  /**
   * The constructor takes eight views and one nested binding besides the root; menuRecyclerView
   * has no parameter of its own.
   */
  private FragmentMixedMenuBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView menuList, @NonNull ProgressBar progressBar, @NonNull SearchBar searchBar, @NonNull AEGToolbar toolbar, @NonNull ProgressBar loader, @NonNull ErrorView errorView, @NonNull LayoutMixedMenuContentBinding contentLayout, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.menuList = menuList;
    this.progressBar = progressBar;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
    this.loader = loader;
    this.menuRecyclerView = menuList;
    this.errorView = errorView;
    this.contentLayout = contentLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixedMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mixed_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixedMenuBinding bind(@NonNull View rootView) {
    // Argument order must match the constructor: the two ProgressBar parameters are told apart
    // only by position, so progressBar comes from R.id.progressBar and loader from R.id.loader.
    return new FragmentMixedMenuBinding((FrameLayout) rootView, rootView.findViewById(R.id.menuList), rootView.findViewById(R.id.progressBar), rootView.findViewById(R.id.searchBar), rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.loader), rootView.findViewById(R.id.errorView),
        LayoutMixedMenuContentBinding.bind(rootView.findViewById(R.id.contentLayout)), rootView.findViewById(R.id.swipeRefresh));
  }
}
