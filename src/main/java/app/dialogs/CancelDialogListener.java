/*
 * One shared, stateless dialog button handler that cancels whichever dialog was clicked, whatever
 * the button.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
