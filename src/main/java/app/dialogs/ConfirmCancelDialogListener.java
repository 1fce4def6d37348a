/*
 * One shared, stateless button handler that cancels the clicked dialog, whatever button index it
 * receives.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class ConfirmCancelDialogListener implements DialogInterface.OnClickListener {
    public static final ConfirmCancelDialogListener INSTANCE = new ConfirmCancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
