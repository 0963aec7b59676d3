/*
 * Builds and shows an alert dialog whose body is a single TextView, with OK and Cancel buttons.
 * Each button hands that same view to one of the two callbacks. A new dialog is built on every
 * show call.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

// Asks before logging off: confirming answers the ResultCallback, cancelling the ClickCallback.
public class LogoffDialog {
    private final Context context;
    private final ResultCallback resultCallback;
    private final ClickCallback clickCallback;
    /**
     * Replaced on every show call; nothing here dismisses an earlier dialog.
     */
    private AlertDialog dialog;

    public LogoffDialog(Context context, Context appContext, ResultCallback resultCallback, ClickCallback clickCallback) {
        this.context = context;
        this.resultCallback = resultCallback;
        this.clickCallback = clickCallback;
    }

    public static String decode(Object value) {
        // Returns the argument cast to String; a value that isn't a String throws
        // ClassCastException.
        return (String) value;
    }

    public void show(int mode) {
        final TextView message = new TextView(context);
        message.setText(decode(""));
        dialog = new AlertDialog.Builder(context)
                .setView(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog buttons close the dialog after their listener runs, so
                        // neither callback needs to dismiss it.
                        resultCallback.onResult(message);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clickCallback.onClick(message);
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Receives the dialog's message view when OK is pressed.
     */
    public interface ResultCallback {
        void onResult(View view);
    }

    /**
     * Receives the dialog's message view when Cancel is pressed.
     */
    public interface ClickCallback {
        void onClick(View view);
    }
}
