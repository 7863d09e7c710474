/*
 * Closes the popup last stored in the owner's menuPopup; that is the boss view whose back button
 * gets this listener.
 */
package com.talvovan.ditu;

import android.view.View;

class PopupCloseListener
  implements View.OnClickListener
{
  final T4_view owner;

  PopupCloseListener(T4_view t4_view)
  {
this.owner = t4_view;
  }

  @Override
  public void onClick(View view)
  {
    this.owner.menuPopup.dismiss();
  }
}
