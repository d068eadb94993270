/*
 * Appends an entry to a log file in sPath, with one file per weekday. The entry is a line stamped
 * with the current time and the given command, followed by the given text. sPath is joined
 * straight to the file name, so it needs a trailing separator. Errors while creating, deleting,
 * writing or closing are swallowed.
 */
package evvozo.library.gestion;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Log {
	public static void Save(String sPath, String sCmd, String sTexto) {
		DateFormat		xHora = new SimpleDateFormat("HH:mm:ss");
		GregorianCalendar xFecha = new GregorianCalendar();
		int				iSDia = xFecha.get(GregorianCalendar.DAY_OF_WEEK);

		File	xFile = new File(sPath);
		if (!xFile.exists()) xFile.mkdirs();

		// One file per weekday; a file older than 20 hours is left from a previous week and is replaced
		xFile = new File(sPath + "Log." + iSDia + ".txt");
		if (xFile.exists()) {
			if (xFile.lastModified() < xFecha.getTimeInMillis() - 20 * 3600000) {
				try {
					Files.delete(xFile.toPath());
				} catch (Exception e) {
				}
			}
		}

		BufferedWriter xWriter = null;
		try {
			xWriter = new BufferedWriter(new FileWriter(xFile.getPath(), true));
			// The file is opened in append mode, and each entry is two lines ending in CRLF.
			xWriter.write(xHora.format(new Date()) + " " + sCmd + "\r\n" + sTexto + "\r\n");
		} catch (Exception e) {
		} finally {
			try {
				if (xWriter != null) xWriter.close();
			} catch (Exception e) {
			}
		}
	}
}
