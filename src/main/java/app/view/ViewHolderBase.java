/*
 * Abstract RecyclerView.ViewHolder that passes its item view to the superclass.
 */
package app.view;

import android.view.View;

public abstract class ViewHolderBase extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
  public ViewHolderBase(View view) {
    super(view);
  }
}
