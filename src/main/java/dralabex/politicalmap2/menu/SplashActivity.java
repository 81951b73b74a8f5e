/*
 * Forwards straight to the continent list and finishes itself, so going back from the list does
 * not return here.
 */
package dralabex.politicalmap2.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent firstLoaded = new Intent(this, ItemListActivity.class);

		startActivity(firstLoaded);

		finish();
	}
}
