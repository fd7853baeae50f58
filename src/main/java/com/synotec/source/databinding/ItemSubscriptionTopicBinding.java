/*
 * Binds one subscription topic row under a LinearLayout root: a title, a description and a
 * SwitchCompat toggle. bind looks up the three children by id. The constructor then stores the
 * title view in both title and topicTitle, so the two fields refer to one TextView.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of item_subscription_topic.xml, in the shape the view-binding generator gives. */
public final class ItemSubscriptionTopicBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView title;
  /** The topic's title, [title], under the name the subscription rows' binder uses. */
  @NonNull public final TextView topicTitle;
  @NonNull public final TextView topicDescription;
  @NonNull public final SwitchCompat topicSwitch;

  /**
   * A single title argument fills two fields; a separate topicTitle view would need its own
   * parameter and lookup.
   */
  private ItemSubscriptionTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView topicDescription, @NonNull SwitchCompat topicSwitch) {
    this.rootView = rootView;
    this.title = title;
    this.topicTitle = title;
    this.topicDescription = topicDescription;
    this.topicSwitch = topicSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscription_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionTopicBinding bind(@NonNull View rootView) {
    // Only three ids are looked up; topicTitle gets no lookup of its own and is filled from the
    // view found under the title id.
    return new ItemSubscriptionTopicBinding((LinearLayout) rootView, rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.topicDescription), rootView.findViewById(R.id.topicSwitch));
  }
}
