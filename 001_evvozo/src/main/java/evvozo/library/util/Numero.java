/*
 * Checks, zero-pads and edits numeric text. The decimal editors accept a comma as the decimal
 * separator and write a dot. Most string methods treat null or empty input as zero, but Entero and
 * Str2Dec throw on it. DecimalFormat rounds half-even, while Rounded rounds half-up through
 * BigDecimal.
 */
package evvozo.library.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Numero {

    public static boolean IsNumeric(String sNum) {
        // Null or empty input counts as numeric. parseDouble also accepts forms such as 1e3, NaN
        // or surrounding spaces.
        if (sNum == null || sNum.isEmpty()) {
            sNum = "0";
        }
        try {
            Double.parseDouble(sNum);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public static String Zeros2(String sNum) {
        DecimalFormat Zeros2 = new DecimalFormat("00");
        if (sNum == null || sNum.isEmpty()) {
            sNum = "0";
        }
        // Long.valueOf rejects decimals. Wider values are not cut, so 123 stays 123, and -5
        // becomes -05.
        return Zeros2.format(Long.valueOf(sNum));
    }

    public static String Zeros3(String sNum) {
        DecimalFormat Zeros3 = new DecimalFormat("000");
        if (sNum == null || sNum.isEmpty()) {
            sNum = "0";
        }
        return Zeros3.format(Long.valueOf(sNum));
    }

    public static String Zeros5(String sNum) {
        DecimalFormat Zeros5 = new DecimalFormat("00000");
        if (sNum == null || sNum.isEmpty()) {
            sNum = "0";
        }
        return Zeros5.format(Long.valueOf(sNum));
    }

    public static int Entero(String sNum) {
        DecimalFormat xFormat = new DecimalFormat("0");
        // DecimalFormat rounds half-even here: 2.5 gives 2 and 3.5 gives 4.
        return Integer.valueOf(xFormat.format(Double.valueOf(sNum)));
    }

    public static String Edit0Dec(String sNum) {
        if (sNum == null || sNum.isEmpty()) {
            sNum = "0";
        }
        DecimalFormat xFormat = new DecimalFormat("0");
        return xFormat.format(Double.valueOf(sNum.replace(",", ".")));
    }

    public static String Edit2Dec(String sNum) {
        if (sNum == null || sNum.isEmpty()) {
            sNum = "0.00";
        }
        DecimalFormat xFormat = new DecimalFormat("0.00");
        // Input commas become dots before parsing, and a decimal comma written under the default
        // locale is turned back into a dot, so 3,456 gives 3.46.
        return xFormat.format(Double.valueOf(sNum.replace(",", "."))).replace(",", ".");
    }

    public static String Edit3Dec(String sNum) {
        if (sNum == null || sNum.isEmpty()) {
            sNum = "0.000";
        }
        DecimalFormat xFormat = new DecimalFormat("0.000");
        return xFormat.format(Double.valueOf(sNum.replace(",", "."))).replace(",", ".");
    }

    public static double Edit2Dec(double dNum) {
        DecimalFormat xFormat = new DecimalFormat("0.00");
        // Rounds to two places by way of text. The comma swap keeps parseDouble working where the
        // locale writes a decimal comma.
        return Double.parseDouble(xFormat.format(dNum).replace(",", "."));
    }

    public static double Str2Dec(String sNum) {
        DecimalFormat xFormat = new DecimalFormat("0.00");
        // When both marks appear, dots are taken as thousands separators: 1.234,56 becomes
        // 1234.56. A dot alone stays decimal, so 1.234 gives 1.234.
        if(sNum.indexOf(".") >= 0 && sNum.indexOf(",") >= 0){
            sNum = sNum.replace(".", "");
        }
        sNum = sNum.replace(',', '.');
        return Double.parseDouble(xFormat.format(Double.valueOf(sNum)).replace(",", "."));
    }

    public static double Rounded(double dNum, int iDecimales) {
        // Building the BigDecimal from the double's string form keeps the digits as printed, so
        // 2.675 rounds half-up to 2.68.
        String sNum = dNum + "";
        BigDecimal bdNum = new BigDecimal(sNum);
        bdNum = bdNum.setScale(iDecimales, RoundingMode.HALF_UP);
        return bdNum.doubleValue();
    }

    public static double Rounded(double dNum) {
        String sNum = dNum + "";
        BigDecimal bdNum = new BigDecimal(sNum);
        bdNum = bdNum.setScale(2, RoundingMode.HALF_UP);
        return bdNum.doubleValue();
    }

}
