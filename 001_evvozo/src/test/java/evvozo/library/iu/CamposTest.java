/*
 * Tests the dialog input widgets against an IDialog whose Global is an anonymous subclass. That
 * subclass records each Paquete given to Enviar instead of sending it, so a test can inspect the
 * requests a field makes. IText and IField are checked for length limits, numeric formatting and
 * trimming, and IText with an EData kind for code prefixes and the lookup queries it sends. The
 * remaining tests cover the check box, combo, icon, accordion and group panel.
 */
package evvozo.library.iu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

import evvozo.library.clases.Data;
import evvozo.library.client.Global;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EData;
import evvozo.library.enums.EFormat;
import evvozo.library.net.Paquete;

public class CamposTest {

	/**
	 * JUnit 4 creates a new instance of this class for each test method, so every test starts with
	 * an empty list.
	 */
	private final List<Paquete> hEnviados = new ArrayList<Paquete>();

	private IDialog Dialogo() {
		// The first argument, 3, is the value each recorded Paquete later reports from Form().
		IDialog xDlg = new IDialog(3, "default.png", "FPrueba", "Prueba", "Prueba");
		xDlg.xGlobal = new Global("Client") {
			@Override
			public boolean Enviar(Paquete xPqt) {
				hEnviados.add(xPqt);
				return true;
			}
		};
		return xDlg;
	}

	@Test
	public void itextLongitudYNumeros() {
		IDialog xDlg = Dialogo();
		IText xText = new IText(xDlg, EFormat.Texto, 4);
		xText.txtCodigo.setText("ABCDE");
		xText.Update();
		assertTrue(xText.isError());
		// Text longer than the limit is flagged as an error, and the message appears in the
		// dialog's info label.
		assertEquals("Maximo 4 caracteres", xDlg.lblInfo.getText());

		IText xNum = new IText(xDlg, EFormat.Decimal2, 10);
		xNum.txtCodigo.setText("abc");
		xNum.Update();
		assertTrue(xNum.isError());
		// A non-numeric entry in a Decimal2 field is reset to 0 and flagged, while 3.5 is accepted
		// and rewritten as 3.50.
		assertEquals("0", xNum.txtCodigo.getText());
		xNum.txtCodigo.setText("3.5");
		xNum.Update();
		assertFalse(xNum.isError());
		assertEquals("3.50", xNum.txtCodigo.getText());
		// Fields built without an EData kind never send a request.
		assertTrue(hEnviados.isEmpty());
	}

	@Test
	public void itextPrefijosYLectura() {
		IDialog xDlg = Dialogo();
		IText xCli = new IText(xDlg, EFormat.Texto, 10, EData.TerCliente, "cliente");
		xCli.txtCodigo.setText("12");
		xCli.Update();
		// The field shows the short prefixed code C12, while the lookup SQL uses the zero-padded
		// C00012.
		assertEquals("C12", xCli.txtCodigo.getText());
		// The first recorded packet is the lookup sent by Update. It carries the SQL and the
		// action name Asignar_Lista in the Data map.
		Paquete xPqt = hEnviados.get(0);
		assertEquals(3, xPqt.Form());
		assertEquals(EAction.Firebird_Data, xPqt.Action());
		Data xData = (Data) xPqt.Clase();
		assertEquals(EData.TerCliente, xData.eData);
		assertEquals("select * from AUXTER where TERCODIGO = 'C00012'", xData.hMap.get("sql"));
		assertEquals("Asignar_Lista", xData.hMap.get("action"));

		IText xVen = new IText(xDlg, EFormat.Texto, 10, EData.TerVendedor);
		xVen.txtCodigo.setText("1");
		xVen.Update();
		assertEquals("4181", xVen.txtCodigo.getText());

		// The help button sends the third packet, after the two Update lookups. It selects only
		// code and name for every code starting with 418, under the action name Visualizar_Lista.
		xVen.btnHelp.doClick();
		xData = (Data) hEnviados.get(2).Clase();
		assertEquals("select TERCODIGO, TERNOMBRE from AUXTER where TERCODIGO like '418%'", xData.hMap.get("sql"));
		assertEquals("Visualizar_Lista", xData.hMap.get("action"));

		xCli.txtNombre.setText("Ferreteria Norte");
		xCli.txtCodigo.setText("");
		// Clearing the code also clears the name shown beside it.
		assertEquals("", xCli.txtNombre.getText());
	}

	@Test
	public void ifieldLongitudYFormatos() {
		IDialog xDlg = Dialogo();
		IField xField = new IField(xDlg, EFormat.Decimal3, 8);
		xField.setText("2.5");
		xField.Validar();
		assertFalse(xField.isError());
		assertEquals("2.500", xField.getText());
		xField.setText("x");
		xField.Validar();
		assertTrue(xField.isError());
		assertEquals("0", xField.getText());
		xField.setText("123456789");
		xField.Validar();
		assertTrue(xField.isError());
		// Nine characters exceed the limit of 8, so the value is flagged but left as typed, unlike
		// an invalid number, which is reset to 0.
		assertEquals("123456789", xField.getText());

		IField xTexto = new IField(xDlg, EFormat.Texto);
		xTexto.setText("  hola ");
		xTexto.Validar();
		// The Texto format trims surrounding spaces.
		assertEquals("hola", xTexto.getText());
	}

	@Test
	public void widgetsSimples() {
		ICheck xCheck = new ICheck("Activo");
		xCheck.setValue("S");
		assertEquals("S", xCheck.getValue());
		xCheck.setValue("s");
		// Only an uppercase S reads back as checked; a lowercase s gives N.
		assertEquals("N", xCheck.getValue());

		ICombo xCombo = new ICombo(new Object[] {"uno", "dos"});
		assertEquals("uno", xCombo.getTexto());
		xCombo.setItems(null);
		// setItems(null) empties the combo without failing.
		assertNull(xCombo.getSelectedItem());

		IIcon xIcon = new IIcon("no-existe.png", 8, 8);
		// A missing image falls back to default.png but still takes the requested size.
		assertEquals("default.png", xIcon.sName);
		assertEquals(8, xIcon.getIconWidth());
	}

	@Test
	public void acordeonYGrupo() {
		IAccordion xAcc = new IAccordion();
		xAcc.addBar(1, "Ventas", "default.png");
		IBar xCompras = xAcc.addBar(2, "Compras", "default.png");
		// Bars are indexed from 0 in the order they were added, so showing bar 1 puts the Compras
		// panel in the CENTER position.
		xAcc.setVisibleBar(1);
		assertEquals(1, xAcc.getVisibleBar());
		assertSame(xCompras.getPanel(), ((java.awt.BorderLayout) xAcc.getLayout()).getLayoutComponent(java.awt.BorderLayout.CENTER));
		xAcc.setVisibleBar(0);
		assertEquals(0, xAcc.getVisibleBar());
		xAcc.setVisibleBar(1);
		xAcc.removeBar("2");
		// Removing the visible bar by its key moves the selection back to bar 0.
		assertEquals(0, xAcc.getVisibleBar());
		xAcc.removeBar("1");
		// After both bars are removed the accordion still holds two components; only the count is
		// checked.
		assertEquals(2, xAcc.getComponentCount());

		IGroup xGrupo = new IGroup("Grupo");
		JLabel xNuevo = new JLabel("nuevo");
		xGrupo.setBody(new JLabel("viejo"));
		xGrupo.setBody(xNuevo);
		// The second setBody replaces the first body, so the group keeps two children, with the
		// new body at index 1.
		assertEquals(2, xGrupo.getComponentCount());
		assertSame(xNuevo, xGrupo.getComponent(1));
	}
}
