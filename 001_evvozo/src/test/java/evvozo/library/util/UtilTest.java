/*
 * Checks the static helpers Fecha, Numero, Key, Texto, Copy, Imagen and Log with fixed inputs and
 * expected outputs. The cases pin down edge behaviour: blank or badly shaped input, comma
 * decimals, signs, padding and cutting. They also cover copying onto an existing file, a Base64
 * image round trip and one log write.
 */
package evvozo.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Test;

import evvozo.library.enums.EKey;
import evvozo.library.gestion.Log;

public class UtilTest {

	@Test
	public void fechas() {
		assertEquals("15/03/2024", Fecha.PickerSettings().getFormatForDatesCommonEra().format(LocalDate.of(2024, 3, 15)));
		// InvertirEditada turns day/month/year into year-month-day digits and keeps a two-digit
		// year as two digits; a one-digit month gives an empty string instead.
		assertEquals("20240315", Fecha.InvertirEditada("15/03/2024"));
		assertEquals("240315", Fecha.InvertirEditada("15/03/24"));
		assertEquals("", Fecha.InvertirEditada("15/3/2024"));
		assertEquals(20240315, Fecha.NumberEditada("15/03/2024"));
		// Blank text gives 0.
		assertEquals(0, Fecha.NumberEditada(""));
		assertEquals("15/03/2024", Fecha.EditarInvertida("20240315"));
		assertEquals("2024/03/15", Fecha.EditarInvertidaReverse("20240315"));
		// Ajustar accepts - and . as separators, widens a two-digit year to four digits and turns
		// a month name into its number. An unknown month becomes 00, and single-digit parts keep
		// one digit.
		assertEquals("15/03/2024", Fecha.Ajustar("15-03-24"));
		assertEquals("15/03/2024", Fecha.Ajustar("15.mar.2024"));
		assertEquals("15/00/2024", Fecha.Ajustar("15/xyz/2024"));
		assertEquals("1/2/2024", Fecha.Ajustar("1-2-2024"));
		// Both helpers count from the first argument to the second: two days apart, and 90 minutes
		// from 10:00 to 11:30.
		assertEquals(2, Fecha.Dias(Fecha.Invertida("20240315"), Fecha.Invertida("20240317")));
		assertEquals(90, Fecha.Minutos(Fecha.FechaHora("15/03/2024 10:00"), Fecha.FechaHora("15/03/2024 11:30")));
	}

	@Test
	public void numeros() {
		// Empty text counts as numeric and a comma decimal does not, although the Edit helpers
		// below accept commas.
		assertTrue(Numero.IsNumeric(""));
		assertFalse(Numero.IsNumeric("1,5"));
		assertEquals("1.50", Numero.Edit2Dec("1,5"));
		assertEquals("0.000", Numero.Edit3Dec(""));
		// Edit0Dec drops the fraction, so 12,4 gives 12.
		assertEquals("12", Numero.Edit0Dec("12,4"));
		assertEquals("00012", Numero.Zeros5("12"));
		// Str2Dec reads dots as thousands separators and the comma as the decimal separator.
		assertEquals(1234.56, Numero.Str2Dec("1.234,56"), 0.0001);
		// 1.005 becomes 1.01 even though the double nearest 1.005 is slightly below it.
		assertEquals(1.01, Numero.Rounded(1.005), 0.0001);
		// 2.5 gives 2.
		assertEquals(2, Numero.Entero("2.5"));
	}

	@Test
	public void clavesYTextos() {
		// Cuenta upper-cases a short code and zero-pads it after its letter to six characters,
		// while an eight-digit code passes unchanged.
		assertEquals("C00012", Key.Cuenta("c12"));
		assertEquals("41800001", Key.Cuenta("41800001"));
		// With EKey.Auto the two cases show a number padded on the left and text on the right,
		// with spaces turned into underscores.
		assertEquals("___42", Key.Filler("42", 5, EKey.Auto));
		assertEquals("a_b_", Key.Filler("a b", 4, EKey.Auto));
		assertEquals("TW", Key.Clave("A"));
		assertEquals("SV", Key.Clave("AAAAAAAAAAAAAAAAAAAAAAA"));
		// EditSpace pads with spaces, or cuts to the exact width.
		assertEquals("abc  ", Texto.EditSpace("abc", 5));
		assertEquals("ab", Texto.EditSpace("abc", 2));
		// EditCeros zero-pads the integer part to the given width and puts a sign first when the
		// last argument is true. With a decimals count it keeps that many digits and drops the
		// point: 12.345 with 3 and 2 gives 012 and 34.
		assertEquals("+0042", Texto.EditCeros("42", 4, true));
		assertEquals("01234", Texto.EditCeros("12.345", 3, 2, false));
		assertEquals("-0042", Texto.EditCeros("-42", 4, true));
		assertEquals("-00150", Texto.EditCeros("-1.5", 3, 2, true));
	}

	@Test
	public void ficherosImagenesYLog() throws Exception {
		File xDir = Files.createTempDirectory("util").toFile();
		File xOri = new File(xDir, "a.txt");
		Files.write(xOri.toPath(), "hola".getBytes());
		// Copy.File returns an empty string on success and the exception text on failure, and
		// copying onto an existing file fails.
		assertEquals("", Copy.File(xOri.getPath(), new File(xDir, "b.txt").getPath()));
		assertTrue(Copy.File(xOri.getPath(), new File(xDir, "b.txt").getPath()).contains("FileAlreadyExists"));

		BufferedImage xImage = new BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB);
		// The image decoded from the Base64 text keeps its height of 6.
		assertEquals(6, Imagen.ToImage(Imagen.ToBase64(xImage)).getHeight(null));

		// Log.Save creates the folder with one file. The entry ends with a space, the command and
		// CRLF, then the text and CRLF; what comes before the space is not checked.
		Log.Save(xDir.getPath() + File.separator + "Log" + File.separator, "Cmd", "Texto");
		File[] vfLog = new File(xDir, "Log").listFiles();
		assertEquals(1, vfLog.length);
		assertTrue(new String(Files.readAllBytes(vfLog[0].toPath())).endsWith(" Cmd\r\nTexto\r\n"));
	}
}
