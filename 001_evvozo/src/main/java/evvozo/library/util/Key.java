/*
 * Builds fixed-width key text. Filler pads with underscores, Cuenta normalizes an account code,
 * and Clave derives a two-letter check code through the two digit-to-letter tables.
 */
package evvozo.library.util;

import evvozo.library.enums.EKey;

public class Key {

    /**
     * cLET0 maps the tens digit of Clave's value to a letter, and cLET1 maps the units digit.
     */
    private static char[] cLET0 = {'B','K','S','C','J','T','N','E','X','U'};
    private static char[] cLET1 = {'Z','Q','M','P','R','F','W','A','V','L'};

    /**
     * Text already at least iLongOut long gets no filler and is not cut. Auto treats empty text as
     * numeric, so it aligns right. Spaces inside the text also become underscores.
     */
    public static String Filler(String sTexto, int iLongOut, EKey eAlign ){
        String sReturn = "";
        String sFiller = "";
        for(int i=0; i<(iLongOut - sTexto.length()); i++){
            sFiller += "_";
        }
        switch(eAlign){
            case Left:
                sReturn = sTexto + sFiller;
                break;
            case Right:
                sReturn = sFiller + sTexto;
                break;
            case Auto:
                if(Numero.IsNumeric(sTexto) == true){
                    sReturn = sFiller + sTexto;
                } else {
                    sReturn = sTexto + sFiller;
                }
                break;
        }
        // Los espacios se cambian por _
        sReturn = sReturn.replace(" ", "_");
        return sReturn;
    }

    public static String Cuenta( String sCuenta ){
        String sReturn = "";
        String sAuxiliar = "";
        String sNumero = "";
        // A code starting with a digit is returned unchanged. Otherwise the first letter is
        // upper-cased and the rest zero-padded to five, so a12 becomes A00012. Empty input throws
        // StringIndexOutOfBoundsException.
        if(Character.isDigit(sCuenta.charAt(0))){
            sReturn = sCuenta;
        } else {
            sAuxiliar = sCuenta.substring(0,1).toUpperCase();
            sNumero = Numero.Zeros5(sCuenta.substring(1));
            sReturn = sAuxiliar + sNumero;
        }
        return sReturn;
    }

    /**
     * Sums each character times a rising power of 7, starting from 1. For A the sum is 1 + 65 × 7
     * = 456; modulo 100 that is 56, which gives T from cLET0 and W from cLET1, so the result is
     * TW. An empty code gives 01, so BQ.
     */
    public static String Clave( String sCod ){
        String sReturn = "";
        long lCod = 1L;
        long lMxt = 1L;
        for(int i=0; i<sCod.length(); i++){
            // From the 23rd character on, the power of 7 exceeds the long range and wraps, so the
            // sum may be negative and is taken modulo 100 as 0 to 99.
            lMxt *= 7L;
            lCod += sCod.charAt(i) * lMxt;
        }
        lCod = Math.floorMod(lCod, 100L);
        String sVal = Numero.Zeros2(String.valueOf(lCod));
        sReturn += cLET0[Character.getNumericValue(sVal.charAt(0))];
        sReturn += cLET1[Character.getNumericValue(sVal.charAt(1))];
        return sReturn;
    }

}
