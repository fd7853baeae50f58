/*
 * Holds the views of activity_new_main: an app bar layout, a bottom navigation bar and the
 * fragment container that hosts navigation, under a LinearLayout root. The one-argument inflate
 * calls the three-argument form with no parent; that form inflates the layout and hands the root
 * to bind, which looks up each child by its id.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.synotec.source.R;

/** View binding of layout/activity_new_main.xml, in the shape the view-binding generator writes. */
public final class ActivityNewMainBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final AppBarLayout adminAppBarLayout;
  @NonNull public final BottomNavigationView bottomNavigation;
  @NonNull public final LinearLayout container;
  @NonNull public final FragmentContainerView navHostFragment;

  private ActivityNewMainBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout adminAppBarLayout,
      @NonNull BottomNavigationView bottomNavigation, @NonNull LinearLayout container,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.adminAppBarLayout = adminAppBarLayout;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMainBinding bind(@NonNull View rootView) {
    // container is the root view itself, cast a second time, so container and getRoot() give the
    // same LinearLayout; a root of another type throws ClassCastException.
    return new ActivityNewMainBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.adminAppBarLayout), rootView.findViewById(R.id.bottomNavigation),
        (LinearLayout) rootView, rootView.findViewById(R.id.navHostFragment));
  }
}
