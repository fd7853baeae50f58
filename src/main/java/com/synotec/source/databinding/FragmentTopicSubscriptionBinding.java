/*
 * Holds typed references to the topic subscription screen: inflate builds
 * R.layout.fragment_topic_subscription, and bind looks up its children by id for the constructor
 * to store. The progress view is stored twice, once under the wider ProgressBar type and once, as
 * progressBar, under ContentLoadingProgressBar.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;

/** View binding of fragment_topic_subscription.xml, in the shape the view-binding generator gives. */
public final class FragmentTopicSubscriptionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView back;
  @NonNull public final AEGToolbar details;
  /**
   * Though typed ProgressBar, this field is filled from a ContentLoadingProgressBar parameter, so
   * the view under R.id.progress must be one or bind fails with ClassCastException.
   */
  @NonNull public final ProgressBar progress;
  @NonNull public final RecyclerView recycler;
  /** The same view as [progress], under the name the state collector reads. */
  @NonNull public final ContentLoadingProgressBar progressBar;
  @NonNull public final TextView subscribeAllTitle;
  @NonNull public final SwitchCompat subscribeAllSwitch;
  @NonNull public final View subscribeAllDivider;

  private FragmentTopicSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull AEGToolbar details, @NonNull ContentLoadingProgressBar progress, @NonNull RecyclerView recycler,
      @NonNull TextView subscribeAllTitle, @NonNull SwitchCompat subscribeAllSwitch, @NonNull View subscribeAllDivider) {
    this.rootView = rootView;
    this.back = back;
    this.details = details;
    this.progress = progress;
    this.recycler = recycler;
    // Same reference as progress. ContentLoadingProgressBar extends ProgressBar, so one object
    // fits both field types and its shown state is shared.
    this.progressBar = progress;
    this.subscribeAllTitle = subscribeAllTitle;
    this.subscribeAllSwitch = subscribeAllSwitch;
    this.subscribeAllDivider = subscribeAllDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_topic_subscription, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicSubscriptionBinding bind(@NonNull View rootView) {
    // Seven id lookups in constructor order, passed on without a null check.
    return new FragmentTopicSubscriptionBinding((LinearLayout) rootView, rootView.findViewById(R.id.back),
        rootView.findViewById(R.id.details), rootView.findViewById(R.id.progress), rootView.findViewById(R.id.recycler),
        rootView.findViewById(R.id.subscribeAllTitle), rootView.findViewById(R.id.subscribeAllSwitch),
        rootView.findViewById(R.id.subscribeAllDivider));
  }
}
