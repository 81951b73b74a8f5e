// Stand-in for the maker's ad library, which is not rebuilt here: what an ad reports back.
package dralabex.ads;

public class AdCallback {
	public void onAdClosed() {
	}

	public void onAdError(Exception error) {
	}
}
