/*
 * Shows a modal Swing chooser that opens at a given folder and returns the chosen entry, or null
 * when the user cancels or closes it. An empty extension switches it to folder-only selection;
 * otherwise files are filtered by that one extension.
 */
package evvozo.library.util;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Dialogo {

    public static File Open( String sPath, String sExt ){
        JFileChooser xDialog = new JFileChooser();
        xDialog.setCurrentDirectory(new File( sPath ) );
        if(sExt.length() == 0){
            // Carpeta
            xDialog.setDialogTitle("Selecione Una Carpeta");
            xDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            xDialog.setAcceptAllFileFilterUsed(false);
            // A null parent shows the dialog with no owner window.
            int iResult = xDialog.showOpenDialog(null);
            if (iResult == JFileChooser.APPROVE_OPTION) {
                return xDialog.getSelectedFile();
            }

        } else {
            // Filtrar
            xDialog.setFileFilter(new FileNameExtensionFilter("Archivo", sExt ));
            xDialog.setDialogTitle("Selecione Un Fichero");
            int iResult = xDialog.showOpenDialog(null);
            if (iResult == JFileChooser.APPROVE_OPTION) {
                return xDialog.getSelectedFile();
            }
        }
        return null;
    }

}
