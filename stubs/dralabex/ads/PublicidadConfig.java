// Stand-in for the maker's ad library, which is not rebuilt here: with no ads there is no ad unit
// to set up.
package dralabex.ads;

public class PublicidadConfig {
	public static void setAdUnitIdBanner(String adUnitId) {
	}
}
