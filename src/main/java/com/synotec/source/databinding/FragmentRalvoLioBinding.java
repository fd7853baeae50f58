/*
 * Binds the tile screen under a LinearLayout root. Its parts are a fast scroller, menu list,
 * search bar, toolbar, weekend bar, a container, a no-results title and subtitle, and a nested
 * search-results binding. bind looks up the ids, binds the search-results section through
 * ViewSearchResultsBinding.bind and hands everything to the constructor. Two fields,
 * ralvoLioToolbar and ralvoLioRecyclerView, are not looked up; the constructor derives them from
 * searchBar and menuList.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.reddit.indicatorfastscroll.FastScrollerView;
import com.synotec.source.R;
import com.synotec.source.core.ui.searchBar.SearchBar;
import com.synotec.source.core.ui.toolbar.AEGToolbar;
import com.synotec.source.core.ui.weekendBar.WeekendBar;

/** View binding of fragment_ralvo_lio.xml, in the shape the view-binding generator gives. */
public final class FragmentRalvoLioBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FastScrollerView fastScroller;

  @NonNull public final RecyclerView menuList;

  @NonNull public final SearchBar searchBar;

  @NonNull public final AEGToolbar toolbar;

  @NonNull public final WeekendBar weekendBar;

  /** The search bar's text field, under the name the tile screen's collector reads. */
  @NonNull public final EditText ralvoLioToolbar;

  /** The tile grid, under the name the tile screen's collector reads. */
  @NonNull public final RecyclerView ralvoLioRecyclerView;

  @NonNull public final FrameLayout ralvoLioContainer;

  @NonNull public final TextView noResultsTitle;

  @NonNull public final TextView noResultsSubtitle;

  /**
   * Nested binding for the search-results section, built during bind from the view with id
   * searchResults.
   */
  @NonNull public final ViewSearchResultsBinding searchResults;

  /**
   * Nine arguments besides the root; the two alias fields have no parameters and are filled inside
   * the body.
   */
  private FragmentRalvoLioBinding(@NonNull LinearLayout rootView, @NonNull FastScrollerView fastScroller,
      @NonNull RecyclerView menuList, @NonNull SearchBar searchBar, @NonNull AEGToolbar toolbar,
      @NonNull WeekendBar weekendBar, @NonNull FrameLayout ralvoLioContainer, @NonNull TextView noResultsTitle,
      @NonNull TextView noResultsSubtitle, @NonNull ViewSearchResultsBinding searchResults) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.menuList = menuList;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
    this.weekendBar = weekendBar;
    // Calls getSearchInput on searchBar during construction, so searchBar must already be the
    // bound SearchBar, and the field keeps the EditText that call returns at this moment.
    this.ralvoLioToolbar = searchBar.getSearchInput();
    // Same RecyclerView object as menuList, so the list reached under either name is one view.
    this.ralvoLioRecyclerView = menuList;
    this.ralvoLioContainer = ralvoLioContainer;
    this.noResultsTitle = noResultsTitle;
    this.noResultsSubtitle = noResultsSubtitle;
    this.searchResults = searchResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRalvoLioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ralvo_lio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRalvoLioBinding bind(@NonNull View rootView) {
    // The weekend bar uses the id weekend_bar, and the search-results section is bound before the
    // constructor runs, so an exception there stops the whole binding.
    return new FragmentRalvoLioBinding((LinearLayout) rootView, rootView.findViewById(R.id.fastScroller),
        rootView.findViewById(R.id.menuList), rootView.findViewById(R.id.searchBar),
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.weekend_bar),
        rootView.findViewById(R.id.ralvoLioContainer), rootView.findViewById(R.id.noResultsTitle),
        rootView.findViewById(R.id.noResultsSubtitle), ViewSearchResultsBinding.bind(rootView.findViewById(R.id.searchResults)));
  }
}
