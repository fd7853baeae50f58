/*
 * Gives typed access to the title and content text views of a rich content page under a
 * LinearLayout root. inflate builds the layout, attaches it only when asked, and passes the root
 * to bind, which finds both children by id.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of item_rich_content_page.xml, in the shape the view-binding generator gives. */
public final class ItemRichContentPageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView content;
  @NonNull public final TextView title;

  private ItemRichContentPageBinding(@NonNull LinearLayout rootView, @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRichContentPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rich_content_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRichContentPageBinding bind(@NonNull View rootView) {
    // Content and title are both TextViews passed by position, so their order must match the
    // constructor's. A swap would compile and put each text in the other's view.
    return new ItemRichContentPageBinding((LinearLayout) rootView, rootView.findViewById(R.id.content), rootView.findViewById(R.id.title));
  }
}
