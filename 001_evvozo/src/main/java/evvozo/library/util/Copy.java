/*
 * Copies a file from one path to another, returning an empty string on success or the caught
 * exception's text on failure.
 */
package evvozo.library.util;

import java.io.File;
import java.nio.file.Files;

public class Copy {

    public static String File(String sOri, String sDes){
        String sError = "";
        try{
            File xOri = new File( sOri );
            File xDes = new File( sDes );
            Files.copy(xOri.toPath(), xDes.toPath());
        } catch (Exception e){
            sError = e.toString();
        }
        return sError;
    }

}
