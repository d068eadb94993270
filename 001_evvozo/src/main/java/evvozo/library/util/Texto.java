/*
 * Produces fixed-width fields. EditSpace pads or cuts text to an exact width, and the two
 * EditCeros forms write zero-padded integers or scaled decimals with an optional explicit sign.
 */
package evvozo.library.util;

import java.math.BigDecimal;

public class Texto {

    public static String EditSpace( String sTxt, int iLen ){
        if(sTxt.length() > iLen){
            return sTxt.substring(0, iLen);
        }
        // The pattern for width 5 is %1$-5s, which left-justifies and pads with spaces on the
        // right.
        return String.format("%1$-" + iLen + "s", sTxt);
    }

    public static String EditCeros( String sTxt, int iLen, boolean bSig ) {
        if(sTxt == null || sTxt.length() == 0) {
            sTxt = "0";
        }
        int iNum = Integer.valueOf(sTxt);
        if(bSig) {
            if (iNum < 0) {
                // The sign is written by hand, so iLen counts digits only: -42 with iLen 5 gives
                // -00042.
                return String.format("-%1$0" + iLen + "d", -iNum);
            }
            return String.format("+%1$0" + iLen + "d", iNum);
        }
        return String.format("%1$0" + iLen + "d", iNum);
    }
    public static String EditCeros( String sTxt, int iEnt, int iDec, boolean bSig ) {
        if(sTxt == null || sTxt.length() == 0) {
            sTxt = "0";
        }
        // Scales by 10 to the iDec and truncates. With 12.345, iEnt 3 and iDec 2, the scaled value
        // is 1234.5, which gives 01234. Wider values are not cut.
        BigDecimal dBig = new BigDecimal(sTxt).multiply(new BigDecimal(Math.pow(10, iDec)));
        long lNum =  dBig.longValue();
        if(bSig) {
            if (lNum < 0) {
                return String.format("-%1$0" + (iEnt + iDec) + "d", -lNum);
            }
            return String.format("+%1$0" + (iEnt + iDec) + "d", lNum);
        }
        return String.format("%1$0" + (iEnt + iDec) + "d", lNum);
    }
}
