// Stand-in for the maker's ad library, which is not rebuilt here: no banner is shown.
package dralabex.ads;

import android.app.Activity;

public class BannerAd {
	public void loadBanner(Activity activity, int containerId) {
	}
}
