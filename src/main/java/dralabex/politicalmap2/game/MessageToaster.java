/*
 * Shows short toasts near the top of the screen, each one cancelling the previous toast. It also
 * offers an in-place, case-insensitive bubble sort used to order answer lists.
 */
package dralabex.politicalmap2.game;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

public class MessageToaster {
	protected Toast toast = null;

	@SuppressWarnings({"deprecation"})
	public int getScreenHeight(final Activity context) {
		WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		Display display = windowManager.getDefaultDisplay();
		return display.getHeight();
	}

	public void showMessage(final Activity activity, String texto) {
		if (this.toast == null) {
			this.toast = Toast.makeText(activity.getApplicationContext(), texto, Toast.LENGTH_SHORT);
		} else {
			this.toast.cancel(); //quit previous toast
			this.toast = Toast.makeText(activity.getApplicationContext(), texto, Toast.LENGTH_SHORT);
		}

		// 200 pixels is the fallback if reading the screen height throws. Otherwise the offset is
		// 20% of the height, for example 384 for 1920.
		int deltaY = 200;

		try {
			int screenHeight = this.getScreenHeight(activity);
			deltaY = (screenHeight * 20) / 100; //20%
		} catch (Exception ex) {
			//do nothing
		}

		this.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, deltaY);

		this.toast.show();
	}

	public void sortAlphabetically(String[] liston) {
		String T;
		boolean mover = true;

		//bubble sort

		while (mover) {
			// Passes repeat until one makes no swap. Strings equal ignoring case keep their
			// relative order.
			mover = false;
			for (int i = 0; i < (liston.length - 1); i++) {
				if ((liston[i].compareToIgnoreCase(liston[i + 1]) > 0)) { // Criterio de comparación
					T = liston[i + 1];
					liston[i + 1] = liston[i];
					liston[i] = T;
					mover = true;

				}
			}
		}
	}
}
