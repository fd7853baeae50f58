/*
 * Binds the schedule screen under a LinearLayout root. It looks up the toolbar, search bar, share
 * and switch buttons, weekend bar, day tabs, schedule container, a no-result message, a grid
 * button and a no-content view. bind finds these ten views by id, and the constructor derives the
 * remaining fields from them. content and noResultsLayout reuse noResult, while searchField and
 * searchInput both take the search bar's input. An extra one-argument inflate inflates without a
 * parent.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import android.widget.Button;
import android.widget.FrameLayout;
import com.synotec.source.core.ui.nocontent.NoContentView;
import android.widget.LinearLayout;
import com.synotec.source.core.ui.AEGTabLayout;
import com.synotec.source.core.ui.noresult.NoResultMessageView;
import com.synotec.source.core.ui.searchBar.DownloadScheduleButton;
import com.synotec.source.core.ui.searchBar.SearchBar;
import com.synotec.source.core.ui.toolbar.AEGToolbar;
import com.synotec.source.core.ui.weekendBar.WeekendBar;
import com.synotec.source.feature.schedule.ScheduleSwitchButton;

/** View binding of fragment_schedule.xml, in the shape the view-binding generator gives. */
public final class FragmentScheduleBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final AEGToolbar toolbar;
  @NonNull public final SearchBar searchBar;
  @NonNull public final DownloadScheduleButton shareButton;
  @NonNull public final ScheduleSwitchButton switchButton;
  @NonNull public final WeekendBar weekendBar;
  @NonNull public final AEGTabLayout dayTabs;
  @NonNull public final FrameLayout scheduleContainer;
  @NonNull public final NoResultMessageView noResult;
  /** [noResult], under the name the schedule's event-group action reads. */
  @NonNull public final NoResultMessageView content;
  @NonNull public final Button gridButton;
  @NonNull public final NoContentView noContentView;
  /** The schedule collector's names for searchBar's input and for noResult; the search lambda's (searchInput) too. */
  @NonNull public final android.widget.EditText searchField;
  /**
   * Set by its own getSearchInput call on searchBar, just like searchField.
   */
  @NonNull public final android.widget.EditText searchInput;
  /**
   * Third name for noResult, alongside content.
   */
  @NonNull public final NoResultMessageView noResultsLayout;

  /**
   * The parameter list has no entries for content, searchField, searchInput or noResultsLayout;
   * those are filled from other parameters in the body.
   */
  private FragmentScheduleBinding(@NonNull LinearLayout rootView, @NonNull AEGToolbar toolbar, @NonNull SearchBar searchBar, @NonNull DownloadScheduleButton shareButton, @NonNull ScheduleSwitchButton switchButton, @NonNull WeekendBar weekendBar, @NonNull AEGTabLayout dayTabs, @NonNull FrameLayout scheduleContainer, @NonNull NoResultMessageView noResult, @NonNull Button gridButton, @NonNull NoContentView noContentView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchBar = searchBar;
    this.shareButton = shareButton;
    this.switchButton = switchButton;
    this.weekendBar = weekendBar;
    this.dayTabs = dayTabs;
    this.scheduleContainer = scheduleContainer;
    this.noResult = noResult;
    this.content = noResult;
    this.gridButton = gridButton;
    this.noContentView = noContentView;
    // Both input fields are read from searchBar while constructing, so they hold what
    // getSearchInput returns at that point.
    this.searchField = searchBar.getSearchInput();
    this.searchInput = searchBar.getSearchInput();
    this.noResultsLayout = noResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, and attachToParent false
    // keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    // The grid button is found by the id gridModeButton, not gridButton, and the search input has
    // no id lookup of its own here.
    return new FragmentScheduleBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.searchBar), rootView.findViewById(R.id.shareButton), rootView.findViewById(R.id.switchButton), rootView.findViewById(R.id.weekendBar), rootView.findViewById(R.id.dayTabs), rootView.findViewById(R.id.scheduleContainer), rootView.findViewById(R.id.noResult), rootView.findViewById(R.id.gridModeButton), rootView.findViewById(R.id.noContentView));
  }
}
