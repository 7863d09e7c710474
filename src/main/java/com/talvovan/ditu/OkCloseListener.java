/*
 * Closes whichever popup the owning map view last stored in menuPopup.
 */
package com.talvovan.ditu;

import android.view.View;

class OkCloseListener
  implements View.OnClickListener
{
  final T4_view owner;

  OkCloseListener(T4_view t4_view)
  {
this.owner = t4_view;
  }

  @Override
  public void onClick(View view)
  {
    this.owner.menuPopup.dismiss();
  }
}
