/*
 * Binds the lineup list screen: fast scroller, list, search bar and its input, top bar, weekend
 * bar, and a nested content binding. bind looks up each direct view by id. For the content section
 * it finds that section's root by id and binds it through LayoutLineupContentBinding.bind, so one
 * call wires both levels. inflate only inflates and delegates to bind.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.reddit.indicatorfastscroll.FastScrollerView;
import com.synotec.source.R;
import com.synotec.source.core.ui.searchBar.SearchBar;
import com.synotec.source.core.ui.toolbar.AEGToolbar;
import com.synotec.source.core.ui.weekendBar.WeekendBar;

/** View binding of fragment_lineup_list.xml, in the shape the view-binding generator gives. */
public final class FragmentLineupListBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FastScrollerView fastScroller;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final SearchBar searchBar;
  @NonNull public final AEGToolbar topBar;
  @NonNull public final WeekendBar weekendBar;
  @NonNull public final EditText searchInput;
  /**
   * A nested binding rather than a view: it is built during bind from the view whose id is
   * content, so its fields cover that section's children.
   */
  @NonNull public final LayoutLineupContentBinding content;

  private FragmentLineupListBinding(@NonNull LinearLayout rootView, @NonNull FastScrollerView fastScroller,
      @NonNull RecyclerView recyclerView, @NonNull SearchBar searchBar, @NonNull AEGToolbar topBar,
      @NonNull WeekendBar weekendBar, @NonNull EditText searchInput, @NonNull LayoutLineupContentBinding content) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.topBar = topBar;
    this.weekendBar = weekendBar;
    this.searchInput = searchInput;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lineup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineupListBinding bind(@NonNull View rootView) {
    // The weekend bar is looked up by the id weekend_bar, not weekendBar, and the nested bind runs
    // before the constructor, so an exception inside the content section stops the whole binding.
    return new FragmentLineupListBinding((LinearLayout) rootView, rootView.findViewById(R.id.fastScroller),
        rootView.findViewById(R.id.recyclerView), rootView.findViewById(R.id.searchBar),
        rootView.findViewById(R.id.topBar), rootView.findViewById(R.id.weekend_bar),
        rootView.findViewById(R.id.searchInput), LayoutLineupContentBinding.bind(rootView.findViewById(R.id.content)));
  }
}
