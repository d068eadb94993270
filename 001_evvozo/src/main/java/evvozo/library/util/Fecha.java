/*
 * Formats the current time in several fixed patterns and converts dates between edited text
 * (dd/MM/yy or dd/MM/yyyy), compact digit forms (yyMMdd, yyyyMMdd) and Date values. The five
 * shared formatters are created once and reused by the methods that format the current time.
 * Parsing does not use them; it reads digits at fixed character positions. Each conversion picks a
 * layout from string length alone and returns an empty string, or the current time for the
 * Date-returning parsers, when no layout matches. Ajustar turns loosely typed input, with other
 * separators, two-digit years or Spanish month names, into the dd/MM/yyyy shape.
 */
package evvozo.library.util;

import com.github.lgooddatepicker.datepicker.DatePickerSettings;
import com.github.lgooddatepicker.optionalusertools.PickerUtilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Fecha {

    public static DateFormat dfHora = new SimpleDateFormat("HH:mm");
    public static DateFormat dfFecha = new SimpleDateFormat("dd/MM/yyyy");
    public static DateFormat dfFechaHora = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * Time packs month through second into ten digits, and TimeAll packs year through minute into
     * ten digits.
     */
    public static DateFormat dfTime = new SimpleDateFormat("MMddHHmmss");
    public static DateFormat dfTimeAll = new SimpleDateFormat("yyMMddHHmm");

    public static DatePickerSettings PickerSettings(){
        DatePickerSettings xSettings = new DatePickerSettings();
        // Makes the date picker show and parse dates as dd/MM/yyyy, the same pattern as dfFecha,
        // using the settings' locale.
        xSettings.setFormatForDatesCommonEra(PickerUtilities.createFormatterFromPatternString("dd/MM/yyyy", xSettings.getLocale()));
        return xSettings;
    }

    public static String Sistema(){
        return dfFecha.format(Calendar.getInstance().getTime());
    }

    public static String Hora(){
        return dfHora.format(Calendar.getInstance().getTime());
    }

    public static String FechaHora(){
        return dfFechaHora.format(Calendar.getInstance().getTime());
    }

    public static String Time(){
        return dfTime.format(Calendar.getInstance().getTime());
    }

    public static String TimeAll(){
        return dfTimeAll.format(Calendar.getInstance().getTime());
    }

    /**
     * Appends three zeros to the ten-digit Time stamp, giving thirteen characters.
     */
    public static String Time13(){
        return dfTime.format(Calendar.getInstance().getTime()) + "000";
    }

    /**
     * Calendar months start at zero, so January returns 0 and December returns 11.
     */
    public static int Mes(){
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int Ano(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Any length other than 16 gives the current time. Digits are read by position, so any
     * single-character separators work, and non-digits in those slots throw NumberFormatException.
     */
    public static Date FechaHora(String sFec) {
        Date dtDate;
        if(sFec.length() == 16) {
            // dd/MM/yyyy HH:mm, el mes de Calendar empieza en 0
            Calendar xFec = Calendar.getInstance();
            xFec.set(Integer.valueOf(sFec.substring(6, 10)),
                    Integer.valueOf(sFec.substring(3, 5)) - 1,
                    Integer.valueOf(sFec.substring(0, 2)),
                    Integer.valueOf(sFec.substring(11, 13)),
                    Integer.valueOf(sFec.substring(14, 16)));
            // Seconds and milliseconds keep the values from the moment getInstance ran, because
            // the five-argument set leaves them unchanged.
            dtDate = xFec.getTime();
        } else {
            dtDate = Calendar.getInstance().getTime();
        }
        return dtDate;
    }

    /**
     * The long division truncates toward zero before Math.floor sees it. So 150,000 ms gives 2,
     * and -90,000 ms gives -1, not -2.
     */
    public static int Minutos( Date dtIni, Date dtFin ){
          long lMilis = dtFin.getTime() - dtIni.getTime();
       return (int)Math.floor(lMilis / (60 * 1000));
    }

    public static int Dias( Date dtIni, Date dtFin ){
        long lMilis = dtFin.getTime() - dtIni.getTime();
        // Counts whole 86,400,000 ms spans of local time, so a partial day counts as zero and a
        // day of 23 or 25 hours at a summer time change counts as one.
        lMilis += TimeZone.getDefault().getOffset(dtFin.getTime()) - TimeZone.getDefault().getOffset(dtIni.getTime());
        return (int)Math.floor(lMilis / (24 * 60 * 60 * 1000));
    }

    /**
     * Gives the date as a yyyyMMdd number for dd/MM/yyyy input, so the numbers order the same way
     * as the dates. Empty input gives 0, and any other length makes InvertirEditada return "",
     * which Integer.valueOf rejects with NumberFormatException.
     */
    public static int NumberEditada(String sFecha){
        if (sFecha.length() == 0) {
            return 0;
        } else {
            return Integer.valueOf(InvertirEditada(sFecha));
        }
    }

    /**
     * Reads yyyyMMdd by position; any other length gives the current time.
     */
    public static Date Invertida( String sFec ){
        Date dtDate;
        if(sFec.length() == 8) {
            // yyyyMMdd, el mes de Calendar empieza en 0
            Calendar xFec = Calendar.getInstance();
            xFec.set(Integer.valueOf(sFec.substring(0, 4)),
                    Integer.valueOf(sFec.substring(4, 6)) - 1,
                    Integer.valueOf(sFec.substring(6, 8)));
            // Only the date fields were set, so the time of day is the current one.
            dtDate = xFec.getTime();
        } else {
            dtDate = Calendar.getInstance().getTime();
        }
        return dtDate;
    }

    /**
     * Reorders by fixed positions and ignores the separators. Length 8 is read as dd/MM/yy and
     * gives yyMMdd; length 10 is read as dd/MM/yyyy and gives yyyyMMdd.
     */
    public static String InvertirEditada( String sFec ){
        if(sFec.length() == 8) {
            return sFec.substring(6, 8) + sFec.substring(3, 5) + sFec.substring(0, 2);
        } else if(sFec.length() == 10) {
            return sFec.substring(6, 10) + sFec.substring(3, 5) + sFec.substring(0, 2);
        } else {
            return "";
        }
    }

    /**
     * Uses the same picks as InvertirEditada but joins them with slashes, so dd/MM/yyyy becomes
     * yyyy/MM/dd.
     */
    public static String InvertirEditadaFormateada( String sFec ){
        if(sFec.length() == 8) {
            return sFec.substring(6, 8) + "/" + sFec.substring(3, 5) + "/" + sFec.substring(0, 2);
        } else if(sFec.length() == 10) {
            return sFec.substring(6, 10) + "/" + sFec.substring(3, 5) + "/" + sFec.substring(0, 2);
        } else {
            return "";
        }
    }

    /**
     * The reverse of InvertirEditada: yyMMdd becomes dd/MM/yy and yyyyMMdd becomes dd/MM/yyyy.
     */
    public static String EditarInvertida( String sFec ){
        if(sFec.length() == 6) {
            return sFec.substring(4, 6) + "/" + sFec.substring(2, 4) + "/" + sFec.substring(0, 2);
        } else if(sFec.length() == 8) {
            return sFec.substring(6, 8) + "/" + sFec.substring(4, 6) + "/" + sFec.substring(0, 4);
        } else {
            return "";
        }
    }

    /**
     * Keeps the digit order and only inserts slashes, so yyyyMMdd becomes yyyy/MM/dd.
     */
    public static String EditarInvertidaReverse( String sFec ){
        if(sFec.length() == 6) {
            return sFec.substring(0, 2) + "/" + sFec.substring(2, 4) + "/" + sFec.substring(4, 6);
        } else if(sFec.length() == 8) {
            return sFec.substring(0, 4) + "/" + sFec.substring(4, 6) + "/" + sFec.substring(6, 8);
        } else {
            return "";
        }
    }

    public static String Ajustar( String sFec ){
        // Hyphens and dots become slashes first, so the splits below handle all three separators.
        sFec = sFec.replace('-', '/');
        sFec = sFec.replace('.', '/');
        if(sFec.length() == 8){
            String[] vsFec = sFec.split("/");
            if(vsFec.length == 3 && vsFec[2].length() == 2) {
                // Only an exact length of 8 with a two-digit year is widened, so dd/MM/yy becomes
                // dd/MM/20yy while d/M/yy keeps two digits and d/M/yyyy stays as it is.
                sFec = vsFec[0] + "/" + vsFec[1] + "/20" + vsFec[2];
            }
        }
        // Splits again because the widening may have changed the text. String.split drops trailing
        // empty parts, so text ending in a slash has fewer than three parts and is returned as it
        // stands.
        String[] vsFec = sFec.split("/");
        // An empty month part counts as numeric through IsNumeric and is kept. Otherwise the first
        // abbreviation found anywhere in the lower-cased part wins, checked from January to
        // December, so marzo gives 03 and an unmatched word gives 00.
        if(vsFec.length == 3 && !Numero.IsNumeric(vsFec[1])){
            if(vsFec[1].toLowerCase().indexOf("ene") >= 0){
                vsFec[1] = "01";
            } else if(vsFec[1].toLowerCase().indexOf("feb") >= 0) {
                vsFec[1] = "02";
            } else if (vsFec[1].toLowerCase().indexOf("mar") >= 0) {
                vsFec[1] = "03";
            } else if (vsFec[1].toLowerCase().indexOf("abr") >= 0) {
                vsFec[1] = "04";
            } else if (vsFec[1].toLowerCase().indexOf("may") >= 0) {
                vsFec[1] = "05";
            }else if (vsFec[1].toLowerCase().indexOf("jun") >= 0) {
                vsFec[1] = "06";
            }else if (vsFec[1].toLowerCase().indexOf("jul") >= 0) {
                vsFec[1] = "07";
            }else if (vsFec[1].toLowerCase().indexOf("ago") >= 0) {
                vsFec[1] = "08";
            }else if (vsFec[1].toLowerCase().indexOf("sep") >= 0) {
                vsFec[1] = "09";
            }else if (vsFec[1].toLowerCase().indexOf("oct") >= 0) {
                vsFec[1] = "10";
            }else if (vsFec[1].toLowerCase().indexOf("nov") >= 0) {
                vsFec[1] = "11";
            }else if (vsFec[1].toLowerCase().indexOf("dic") >= 0) {
                vsFec[1] = "12";
            } else {
                vsFec[1] = "00";
            }
            sFec = vsFec[0] + "/" + vsFec[1] + "/" + vsFec[2];
        }
        return sFec;
    }

}
