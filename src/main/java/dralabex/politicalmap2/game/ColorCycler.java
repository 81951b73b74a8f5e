/*
 * Hands out colors in a fixed repeating order, one per call to nextColor, driven by a single
 * static counter that every caller in the process shares.
 */
package dralabex.politicalmap2.game;

import android.graphics.Color;

public class ColorCycler {
    private static int colorIndex = 0;
    public static int nextColor ( ) {
        int color;
        switch ( colorIndex ) {
            case 0 : color = 0xFF000000;
                break;
            case 1 : color = Color.rgb(71, 71, 255);
                break;
            case 2 : color = Color.DKGRAY;
                break;
            case 3 : color = Color.rgb(255,173, 58);
                break;
            case 4 : color = Color.rgb(7,183, 10);
                break;
            case 5 : color = 0xFFFF00FF;
                break;
            case 6 : color = 0xFFFF0000;
                break;
            case 7 : color = Color.rgb(175,188, 28);
                break;
            // Index 8 lands here. Setting -1 lets the increment below bring the counter back to 0,
            // so nine colors repeat in turn.
            default : color = Color.rgb(178,0, 255); colorIndex = -1;
                break;
        }
        colorIndex++;
        return color;
    }
}
