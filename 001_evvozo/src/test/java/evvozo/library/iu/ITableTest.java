/*
 * Checks ITable's grouped header and its display formats. The first test groups the two middle
 * columns and verifies that the header height doubles, the group lookup for each column, the group
 * rectangle's geometry, and that painting draws over the group in the top row. The second test
 * shows that the Decimal2 and Entero formats change only the rendered text, adding red for a
 * negative amount, while the model keeps the original strings.
 */
package evvozo.library.iu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import evvozo.library.enums.EFormat;
import evvozo.library.iu.table.ColumnGroup;
import evvozo.library.iu.table.GroupableTableHeader;

public class ITableTest {

	@Test
	public void grupoSobreSusColumnasYCabeceraMasAlta() {
		ITable xTable = new ITable();
		xTable.setModel(new DefaultTableModel(new Object[][] {{"1", "2", "3", "4"}}, new String[] {"CODIGO", "DEBE", "HABER", "SALDO"}), true);
		xTable.setColumnWidth(new int[] {50, 60, 70, 80});
		// The cast relies on ITable installing a GroupableTableHeader.
		GroupableTableHeader xHeader = (GroupableTableHeader) xTable.getTableHeader();
		int iAlto = xHeader.getPreferredSize().height;

		// Column indexes 1 and 2 (DEBE and HABER) form the IMPORTES group.
		xTable.addGroup("IMPORTES", new int[] {1, 2});

		assertEquals(2 * iAlto, xHeader.getPreferredSize().height);
		ColumnGroup xGroup = xHeader.getColumnGroup(xTable.getColumnModel().getColumn(1));
		assertEquals("IMPORTES", xGroup.sText);
		assertSame(xGroup, xHeader.getColumnGroup(xTable.getColumnModel().getColumn(2)));
		assertNull(xHeader.getColumnGroup(xTable.getColumnModel().getColumn(0)));
		assertNull(xHeader.getColumnGroup(xTable.getColumnModel().getColumn(3)));

		// getHeaderRect and getHeight read the real column widths and component size, and a header
		// that was never laid out has neither, so they are set here by hand.
		xHeader.setSize(260, 2 * iAlto);
		xTable.getColumnModel().getColumn(0).setWidth(50);
		xTable.getColumnModel().getColumn(1).setWidth(60);
		xTable.getColumnModel().getColumn(2).setWidth(70);
		Rectangle xRect = xHeader.getGroupRect(xGroup);
		// x 50 is CODIGO's width, the width is 60 + 70 = 130, and the height is the top half of 2
		// * iAlto.
		assertEquals(new Rectangle(50, 0, 130, iAlto), xRect);

		BufferedImage xImage = new BufferedImage(260, 2 * iAlto, BufferedImage.TYPE_INT_RGB);
		xHeader.paint(xImage.getGraphics());
		// The image starts black, so a non-zero pixel in the middle of the top row, inside the
		// group's span, shows the caption cell was drawn.
		assertTrue(xImage.getRGB(100, iAlto / 2) != 0);
	}

	@Test
	public void formatoNumericoSeMuestraSinCambiarElDato() {
		ITable xTable = new ITable();
		xTable.setModel(new DefaultTableModel(new Object[][] {{"C00001", "-1234.5", "2.7"}}, new String[] {"CODIGO", "SALDO", "UNIDADES"}), true);
		xTable.setColumnFormat(new EFormat[] {EFormat.Texto, EFormat.Decimal2, EFormat.Entero});
		JLabel xSaldo = (JLabel) xTable.prepareRenderer(xTable.getCellRenderer(0, 1), 0, 1);
		assertEquals("-1234.50", xSaldo.getText());
		assertEquals(Color.red, xSaldo.getForeground());
		// Entero shows 2.7 as 3, so the display rounds rather than truncates.
		assertEquals("3", ((JLabel) xTable.prepareRenderer(xTable.getCellRenderer(0, 2), 0, 2)).getText());
		assertEquals("-1234.5", xTable.getModel().getValueAt(0, 1));
		assertEquals("2.7", xTable.getModel().getValueAt(0, 2));
	}
}
