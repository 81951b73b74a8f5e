/*
 * Prints a report of a cold start: which activity launched, whether it finished itself, which
 * activity it opened, the action bar title, and the text of every card found on that screen.
 */
package dralabex.politicalmap2;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dralabex.politicalmap2.menu.SplashActivity;

/**
 * Starts the app as Android does, under Robolectric: the manifest's launcher activity, then the
 * screen it opens, whose title and cards are printed. The README's run command runs it; the
 * default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Activity menu = AppDriver.follow(splash).get();

		// isFinishing tells whether the splash closed itself after starting the menu.
		System.out.println("Started " + splash.getClass().getSimpleName() + (splash.isFinishing() ? " (finished)" : "")
			+ ", which opened " + menu.getClass().getSimpleName());
		System.out.println("Title: " + ((AppCompatActivity) menu).getSupportActionBar().getTitle());
		printCards(menu.getWindow().getDecorView());
	}

	private static void printCards(View view) {
		if (view instanceof CardView) {
			// Assumes the card's first child is a TextView; a card with other content makes the
			// cast fail.
			System.out.println("  [" + ((TextView) ((CardView) view).getChildAt(0)).getText() + "]");
		} else if (view instanceof ViewGroup) {
			// Walks the view tree depth first, so cards print in layout order; a card ends the
			// descent, so a card inside a card is not searched.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printCards(((ViewGroup) view).getChildAt(i));
		}
	}
}
