/*
 * Binds one notification inbox row: the SwipeLayout root, the inboxItem body with its title,
 * subtitle, content, send time and redDot image, and the deleteLayout frame. inflate builds the
 * layout and attaches it only when asked, then bind looks each child up by id beneath the root.
 * The swipe field is not looked up by id; it is the root itself, so swipe and getRoot() return the
 * same SwipeLayout.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import com.zerobranch.layout.SwipeLayout;

/** View binding of item_notification_inbox.xml, in the shape the view-binding generator gives. */
public final class ItemNotificationInboxBinding implements ViewBinding {
  @NonNull private final SwipeLayout rootView;
  @NonNull public final TextView content;
  @NonNull public final FrameLayout deleteLayout;
  @NonNull public final LinearLayout inboxItem;
  @NonNull public final ImageView redDot;
  @NonNull public final TextView sendTime;
  @NonNull public final TextView subtitle;
  /**
   * Same object as rootView; bind fills it by casting the root a second time, not by an id lookup.
   */
  @NonNull public final SwipeLayout swipe;
  @NonNull public final TextView title;

  private ItemNotificationInboxBinding(@NonNull SwipeLayout rootView, @NonNull TextView content, @NonNull FrameLayout deleteLayout, @NonNull LinearLayout inboxItem, @NonNull ImageView redDot, @NonNull TextView sendTime, @NonNull TextView subtitle, @NonNull SwipeLayout swipe, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.deleteLayout = deleteLayout;
    this.inboxItem = inboxItem;
    this.redDot = redDot;
    this.sendTime = sendTime;
    this.subtitle = subtitle;
    this.swipe = swipe;
    this.title = title;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationInboxBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's order, which is alphabetical by field name. Content,
    // sendTime, subtitle and title are all TextViews, so a swap among them would compile and bind
    // the wrong views.
    return new ItemNotificationInboxBinding((SwipeLayout) rootView, rootView.findViewById(R.id.content), rootView.findViewById(R.id.deleteLayout), rootView.findViewById(R.id.inboxItem), rootView.findViewById(R.id.redDot), rootView.findViewById(R.id.sendTime), rootView.findViewById(R.id.subtitle), (SwipeLayout) rootView, rootView.findViewById(R.id.title));
  }
}
