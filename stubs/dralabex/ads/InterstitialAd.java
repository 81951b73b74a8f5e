// Stand-in for the maker's ad library, which is not rebuilt here: there is no ad to show, so it
// reports the ad closed at once.
package dralabex.ads;

import android.app.Activity;

public class InterstitialAd {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void show(AdCallback callback) {
		callback.onAdClosed();
	}
}
