/*
 * Click listener for a dialog button that hands each click to DialogHost.onButtonClick with the
 * stored host, whatever button was pressed.
 */
package com.branelia.mobiledatascheduler.util;

import android.content.DialogInterface;

final class DialogButtonListener
  implements DialogInterface.OnClickListener
{
  final DialogHost host;
  
  DialogButtonListener(DialogHost host) {
    this.host = host;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    DialogHost.onButtonClick(host);
  }
}
