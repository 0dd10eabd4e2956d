/*
 * Exit confirmation for the conversation screen: the dialog is dismissed and the conversation
 * activity finished, whichever button was pressed.
 */
package com.elvetra.mexu;

import android.content.DialogInterface;

final class MexuProExitListener implements DialogInterface.OnClickListener {

  final MexuProConversation conversation;

  MexuProExitListener(MexuProConversation conversation) {
    this.conversation = conversation;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    conversation.finish();
  }
}
