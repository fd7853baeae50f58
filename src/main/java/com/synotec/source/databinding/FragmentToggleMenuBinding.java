/*
 * Holds typed references to the toggle menu screen, whose root is a ConstraintLayout. inflate
 * builds R.layout.fragment_toggle_menu, bind resolves five child ids, and the constructor stores
 * them, copying viewPager into a second field.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;

/** View binding of fragment_toggle_menu.xml, in the shape the view-binding generator gives. */
public final class FragmentToggleMenuBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  /**
   * Typed as plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull public final View header;

  @NonNull public final AEGToolbar toolbar;

  @NonNull public final FrameLayout itemList;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final ViewPager2 viewPager;
  /** [viewPager], under the name the menu's page action reads. */
  @NonNull public final ViewPager2 pager;

  private FragmentToggleMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View header,
      @NonNull AEGToolbar toolbar, @NonNull FrameLayout itemList, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.header = header;
    this.toolbar = toolbar;
    this.itemList = itemList;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    // pager receives the viewPager argument, so both fields hold one ViewPager2, and an adapter or
    // page change set through one shows through the other.
    this.pager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToggleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_toggle_menu, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToggleMenuBinding bind(@NonNull View rootView) {
    // Arguments run in constructor order; the ConstraintLayout cast fails on any other root type.
    return new FragmentToggleMenuBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.header), rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.itemList), rootView.findViewById(R.id.tabLayout), rootView.findViewById(R.id.viewPager));
  }
}
