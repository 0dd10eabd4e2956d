/*
 * Point sizes that BecaResourceLoader uses for its medium and large fonts.
 */
package com.elvetra.tienganhlopx.games.beca;

public final class BecaConstants {

   static int mediumFontSize = 30;
   static int largeFontSize = 33;
}
