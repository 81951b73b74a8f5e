/*
 * Shows a titled message with one OK button; its null listener just lets the dialog close.
 */
package dralabex.politicalmap2.util;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogHelper {
	public static void showMessage(Activity activity, CharSequence title, String message) {
		new AlertDialog.Builder(activity)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
