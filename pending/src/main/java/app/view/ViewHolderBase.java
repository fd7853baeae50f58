package app.view;

import android.view.View;

public abstract class ViewHolderBase extends V6.a_2 {
  public ViewHolderBase(View view) {
    super(view);
  }
}
