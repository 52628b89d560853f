/*
 * Holds the UpdateChecker2 whose message handler sets this object as the update dialog's listener.
 */
package app.update;

import app.upgrade.UpdateDialog;

public final class DialogActionListener
  implements UpdateDialog.Listener2
{
  public final UpdateChecker2 checker;
  
  public DialogActionListener(UpdateChecker2 paramUpdateChecker2)
  {
    checker = paramUpdateChecker2;
  }
}
