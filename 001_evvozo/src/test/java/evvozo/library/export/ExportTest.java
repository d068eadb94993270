/*
 * Exports one two-row, three-column ITable to an Excel workbook through XTable and to a PDF
 * through PTable. It then reads the files back with Apache POI and iText to check what was
 * written. Both exporters report success with an empty string and failure with the exception text.
 */
package evvozo.library.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.table.DefaultTableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import evvozo.library.enums.EFormat;
import evvozo.library.excel.XTable;
import evvozo.library.iu.ITable;
import evvozo.library.pdf.PTable;

public class ExportTest {

	private ITable Tabla() {
		ITable xTable = new ITable();
		xTable.setModel(new DefaultTableModel(new Object[][] {
			{"C00001", "Ferreteria Norte", "1234.5"},
			{"C00002", "Bazar Sur", "-20"}}, new String[] {"CODIGO", "NOMBRE", "SALDO"}), true);
		xTable.setColumnWidth(new int[] {70, 270, 90});
		xTable.setColumnFormat(new EFormat[] {EFormat.Texto, EFormat.Texto, EFormat.Decimal2});
		// Red text on model row 1, column 1 (the name Bazar Sur). In the sheet this is row 2,
		// because row 0 holds the headers.
		xTable.setCellForeground(Color.RED, 1, 1);
		return xTable;
	}

	@Test
	public void excelConCabeceraNumerosYColores() throws Exception {
		File xFile = File.createTempFile("tabla", ".xls");
		assertEquals("", new XTable().Excel(Tabla(), xFile.getPath(), "Clientes"));
		try (HSSFWorkbook xWork = new HSSFWorkbook(new FileInputStream(xFile))) {
			Sheet xSheet = xWork.getSheet("Clientes");
			assertEquals("SALDO", xSheet.getRow(0).getCell(2).getStringCellValue());
			// The SALDO value 1234.5 arrives as a numeric cell, not a string, because its column
			// format is Decimal2.
			assertEquals(1234.5, xSheet.getRow(1).getCell(2).getNumericCellValue(), 0.001);
			// POI stores widths in 1/256 of a character, and the test expects 40 units per table
			// pixel, so 270 becomes 10800.
			assertEquals(270 * 40, xSheet.getColumnWidth(1));
			short iColor = xWork.getFontAt(xSheet.getRow(2).getCell(1).getCellStyle().getFontIndex()).getColor();
			assertEquals(IndexedColors.RED.index, iColor);
		}
	}

	@Test
	public void excelDevuelveElError() {
		// A folder that does not exist makes opening the file fail, and the exception text comes
		// back as the return value instead of being thrown.
		String sError = new XTable().Excel(Tabla(), "/no/existe/tabla.xls", "Clientes");
		assertTrue(sError, sError.contains("FileNotFoundException"));
	}

	@Test
	public void pdfConCabeceraPieYFin() throws Exception {
		File xFile = File.createTempFile("tabla", ".pdf");
		assertEquals("", new PTable("gesco.png", "EMPRESA DEMO", "Listado de Clientes").Pdf(Tabla(), xFile.getPath(), false));
		PdfReader xReader = new PdfReader(xFile.getPath());
		String sText = PdfTextExtractor.getTextFromPage(xReader, 1);
		xReader.close();
		// The extracted page text must carry the page header values, the numbers at two decimals
		// (1234.50, -20.00) and the closing Fin.
		for (String sPart : new String[] {"EMPRESA DEMO", "Listado de Clientes", "Fecha: ", "Hora: ", "Pagina: 1", "1234.50", "-20.00", "Fin"})
			assertTrue(sPart + " en " + sText, sText.contains(sPart));
	}
}
