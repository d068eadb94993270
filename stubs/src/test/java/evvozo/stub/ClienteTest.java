/*
 * Drives real client Main windows against the server in evvozo.stub.Main. Before each test that
 * server starts on a free loopback port with fresh temporary data and update folders, so each test
 * starts from the seed data. Cliente writes Client.conf for the given user and opens a Main on the
 * Swing thread; Login also clicks the login button and sends the FLogin form once it appears.
 * Every client made is disconnected and disposed after the test. Replies arrive asynchronously, so
 * checks go through Esperar, which polls a condition every 100 ms for up to 20 seconds, ignoring
 * its exceptions, and fails otherwise.
 */
package evvozo.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import evvozo.client.Main;
import evvozo.client.form.FAyuda;
import evvozo.client.form.FDatabase;
import evvozo.client.form.FEmpresa;
import evvozo.client.form.FLogin;
import evvozo.client.form.FSistema;
import evvozo.library.clases.Data;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EData;
import evvozo.library.iu.IDialog;
import evvozo.library.iu.IText;

/**
 * The client's jobs through the real client Main, against the stand-in server on a loopback port.
 */
public class ClienteTest {
	private evvozo.stub.Main xServer;
	private File xUpd;
	private int iPort;
	private List<Main> hClientes = new ArrayList<Main>();

	@Before
	public void Arrancar() throws Exception {
		for (File xFile : new File("Client/Act").listFiles() == null ? new File[0] : new File("Client/Act").listFiles()) xFile.delete();
		try (ServerSocket xFree = new ServerSocket(0)) { iPort = xFree.getLocalPort(); }
		xUpd = Files.createTempDirectory("upd").toFile();
		xServer = new evvozo.stub.Main(Files.createTempDirectory("datos").toString() + File.separator, xUpd.getPath());
		xServer.Conectar(iPort);
	}

	@After
	public void Parar() throws Exception {
		for (Main xMain : hClientes) {
			xMain.xGlobal.Desconectar();
			SwingUtilities.invokeAndWait(() -> xMain.xFrame.dispose());
		}
		for (evvozo.library.net.Cliente xCli : new ArrayList<evvozo.library.net.Cliente>(xServer.xServidor.Clientes())) xServer.xServidor.RemoveClient(xCli);
		xServer.xServidor.Desconectar();
		for (File xFile : new File("Client/Act").listFiles()) xFile.delete();
	}

	private Main Cliente(String sUser, String sPass) throws Exception {
		Files.write(new File("Client.conf").toPath(), ("Server.host=127.0.0.1\nServer.port=" + iPort + "\nClient.user=" + sUser + "\nClient.clave=" + sPass + "\n").getBytes());
		Main[] vMain = new Main[1];
		SwingUtilities.invokeAndWait(() -> {
			vMain[0] = new Main();
			vMain[0].xFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			vMain[0].xFrame.setVisible(true);
		});
		hClientes.add(vMain[0]);
		return vMain[0];
	}

	private Main Login(String sUser, String sPass) throws Exception {
		Main xMain = Cliente(sUser, sPass);
		SwingUtilities.invokeAndWait(() -> xMain.xMenu.btnLogin.doClick());
		Enviar(Form(xMain, FLogin.class));
		return xMain;
	}

	private void Esperar(String sQue, Callable<Boolean> xCond) throws Exception {
		long lFin = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < lFin) {
			try {
				if (xCond.call()) return;
			} catch (Exception e) {
			}
			Thread.sleep(100);
		}
		fail("Sin respuesta: " + sQue);
	}

	private <T extends IDialog> T Form(Main xMain, Class<T> xClass) throws Exception {
		Object[] vForm = new Object[1];
		Esperar(xClass.getSimpleName(), () -> {
			for (IDialog xForm : new ArrayList<IDialog>(xMain.xGlobal.hForms))
				if (xForm.getClass().getName().equals(xClass.getName())) vForm[0] = xForm;
			return vForm[0] != null;
		});
		return xClass.cast(vForm[0]);
	}

	private boolean Abierto(Main xMain, String sClase) {
		for (IDialog xForm : new ArrayList<IDialog>(xMain.xGlobal.hForms))
			if (xForm.getClass().getSimpleName().equals(sClase)) return true;
		return false;
	}

	private void Enviar(IDialog xForm) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) xForm.getJMenuBar().getComponent(0)).doClick());
	}

	private static <T> List<T> Buscar(Container xCont, Class<T> xClass, List<T> hFound) {
		for (Component xCmp : xCont.getComponents()) {
			if (xClass.isInstance(xCmp)) hFound.add(xClass.cast(xCmp));
			if (xCmp instanceof Container) Buscar((Container) xCmp, xClass, hFound);
		}
		return hFound;
	}

	private static boolean Muestra(Container xCont, String sTexto) {
		for (JLabel xLabel : Buscar(xCont, JLabel.class, new ArrayList<JLabel>()))
			if (xLabel.getText() != null && xLabel.getText().contains(sTexto)) return true;
		return false;
	}

	private void Escribir(IDialog xForm, String sTexto) throws Exception {
		SwingUtilities.invokeAndWait(() -> Buscar(xForm.getContentPane(), JTextField.class, new ArrayList<JTextField>()).get(0).setText(sTexto));
		Enviar(xForm);
	}

	private void Tabular(IText xText, String sCodigo) throws Exception {
		SwingUtilities.invokeAndWait(() -> { xText.txtCodigo.setText(sCodigo); xText.txtCodigo.requestFocus(); });
		Esperar("foco", () -> xText.txtCodigo.isFocusOwner());
		SwingUtilities.invokeAndWait(() -> xText.txtCodigo.dispatchEvent(new KeyEvent(xText.txtCodigo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED)));
	}

	private JTree Arbol(Main xMain) {
		return (JTree) ((JScrollPane) xMain.xSubmenu.pnlMenu.getLeftComponent()).getViewport().getView();
	}

	private List<String> Hijos(DefaultMutableTreeNode xNode) {
		List<String> hHijos = new ArrayList<String>();
		for (int i = 0; i < xNode.getChildCount(); i++) hHijos.add(xNode.getChildAt(i).toString());
		return hHijos;
	}

	private void Pulsar(JTree xTree, String sGrupo, String sPrograma) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DefaultMutableTreeNode xRoot = (DefaultMutableTreeNode) xTree.getModel().getRoot();
			DefaultMutableTreeNode xGrupo = (DefaultMutableTreeNode) xRoot.getChildAt(Hijos(xRoot).indexOf(sGrupo));
			TreePath xPath = new TreePath(((DefaultMutableTreeNode) xGrupo.getChildAt(Hijos(xGrupo).indexOf(sPrograma))).getPath());
			xTree.makeVisible(xPath);
			Rectangle xRect = xTree.getPathBounds(xPath);
			xTree.dispatchEvent(new MouseEvent(xTree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, xRect.x + 5, xRect.y + 5, 1, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	public void loginLlenaCabeceraEstadoYBotones() throws Exception {
		Files.write(new File("Host.conf").toPath(), "\n  \n".getBytes());
		Main xMain;
		try {
			xMain = Login("ana", "ana");
		} finally {
			new File("Host.conf").delete();
		}
		Esperar("menu", () -> xMain.xSubmenu.GetBar(14) != null);
		assertEquals("laser1", xMain.xStatus.lblImpresora.getText());
		assertEquals("Comercial Norte S.L.", xMain.xCabecera.lblEmpresa.getText());
		assertEquals("ana", xMain.xCabecera.lblUser.getText());
		assertEquals("EMP1", xMain.xStatus.lblEmpresa.getText());
		assertEquals("01/12/26 09:30", xMain.xStatus.lblImport.getText());
		assertEquals(evvozo.library.util.Fecha.Sistema(), xMain.xStatus.lblFecha.getText());
		assertEquals(3, xMain.xStatus.lblTty.getText().length());
		assertTrue(xMain.xMenu.btnEmpresa.isVisible());
		assertTrue(xMain.xMenu.btnDatabase.isVisible());
		assertFalse(xMain.xMenu.btnSistema.isVisible());
		assertEquals("Desconectar", xMain.xMenu.btnLogin.getToolTipText());
		assertTrue(xMain.xGlobal.hForms.isEmpty());
	}

	@Test
	public void loginErroneoYFaltanDatos() throws Exception {
		Main xMain = Login("ana", "mala");
		Esperar("aviso", () -> xMain.xStatus.lblInfo.getText().equals("Usuario o Password Incorrecto"));
		Esperar("desconexion", () -> xMain.xMenu.btnLogin.getToolTipText().equals("Conectar") && xMain.xGlobal.hForms.isEmpty());
		assertFalse(xMain.xMenu.btnEmpresa.isVisible());

		Main xVacio = Login("", "ana");
		FLogin xLogin = Form(xVacio, FLogin.class);
		assertTrue(Muestra(xLogin, "Faltan Datos"));
		assertEquals("Conectar", xVacio.xMenu.btnLogin.getToolTipText());

		xVacio.bActualizando = true;
		Escribir(xLogin, "ana");
		assertTrue(Muestra(xLogin, "Actualizando la Aplicacion"));
	}

	@Test
	public void arranqueGuiado() throws Exception {
		Form(Login("admin", "admin"), FSistema.class);
		Form(Login("pepe", "pepe"), FEmpresa.class);
		Main xLuis = Login("luis", "luis");
		Form(xLuis, FDatabase.class);
		Esperar("aviso", () -> xLuis.xStatus.lblInfo.getText().equals("Debe Importar los Datos para Trabajar"));
	}

	@Test
	public void menuPorNivelYSistema() throws Exception {
		Main xMain = Login("ana", "ana");
		Esperar("menu", () -> xMain.xSubmenu.GetBar(14) != null);
		assertNotNull(xMain.xSubmenu.GetBar(1));
		assertNull(xMain.xSubmenu.GetBar(8));
		assertNull(xMain.xSubmenu.GetBar(11));

		SwingUtilities.invokeAndWait(() -> xMain.xSubmenu.GetBar(1).getButton().doClick());
		DefaultMutableTreeNode xRoot = (DefaultMutableTreeNode) Arbol(xMain).getModel().getRoot();
		assertEquals("Ventas", xRoot.toString());
		assertEquals("[Clientes]", Hijos(xRoot).toString());
		assertEquals("[Ficha de Cliente, Terminal de Clientes]", Hijos((DefaultMutableTreeNode) xRoot.getChildAt(0)).toString());

		SwingUtilities.invokeAndWait(() -> ((AbstractButton) xMain.xSubmenu.GetBar(1).getPanel().getComponent(0)).doClick());
		xRoot = (DefaultMutableTreeNode) Arbol(xMain).getModel().getRoot();
		assertEquals("Listados", xRoot.toString());
		assertEquals("[Clientes por Zona]", Hijos((DefaultMutableTreeNode) xRoot.getChildAt(0)).toString());

		SwingUtilities.invokeAndWait(() -> xMain.xSubmenu.btnMenu.doClick());
		assertTrue(xMain.xSubmenu.bMinimized);
		assertEquals(35, xMain.xSubmenu.getPreferredSize().width);
		SwingUtilities.invokeAndWait(() -> xMain.xSubmenu.btnMenu.doClick());
		assertEquals(270, xMain.xSubmenu.getPreferredSize().width);

		Main xPepe = Login("pepe", "pepe");
		Esperar("menu", () -> xPepe.xSubmenu.GetBar(14) != null);
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) xPepe.xSubmenu.GetBar(1).getPanel().getComponent(0)).doClick());
		assertEquals(0, ((DefaultMutableTreeNode) ((DefaultMutableTreeNode) Arbol(xPepe).getModel().getRoot()).getChildAt(0)).getChildCount());
	}

	@Test
	public void sistemaEmpresaYActualizacionDeDatos() throws Exception {
		Main xMain = Login("admin", "admin");
		FSistema xSistema = Form(xMain, FSistema.class);
		Escribir(xSistema, "");
		assertTrue(Muestra(xSistema, "Faltan Datos"));
		Escribir(xSistema, "AGR");
		FEmpresa xEmpresa = Form(xMain, FEmpresa.class);
		assertEquals("AGR", xMain.xGlobal.xUser.sSistema);
		Esperar("menu", () -> xMain.xSubmenu.GetBar(14) != null);
		assertNotNull(xMain.xSubmenu.GetBar(8));
		assertNull(xMain.xSubmenu.GetBar(11));

		Escribir(xEmpresa, "EMP9");
		Esperar("aviso", () -> Muestra(xEmpresa, "Empresa EMP9 No Existe"));
		assertTrue(xMain.xStatus.lblInfo.getText().contains("Empresa EMP9 No Existe"));
		Escribir(xEmpresa, "emp2");
		FDatabase xDatabase = Form(xMain, FDatabase.class);
		assertEquals("Agricola Sur S.A.", xMain.xCabecera.lblEmpresa.getText());
		assertFalse(xMain.xGlobal.xUser.bDatabase);

		Enviar(xDatabase);
		Esperar("importacion", () -> xMain.xGlobal.xUser.bDatabase && xMain.xStatus.lblImport.getText().equals(xMain.xGlobal.xUser.sImport));
		assertEquals(14, xMain.xStatus.lblImport.getText().length());
		String sLog = "";
		for (File xFile : new File("Client/Log").listFiles()) sLog += new String(Files.readAllBytes(xFile.toPath()));
		assertTrue(sLog.contains("Proceso_Texto"));
		assertTrue(sLog.contains("Porcentaje_Texto"));
		assertTrue(sLog.contains("Importacion diferencial: 6 tablas, 26 registros"));

		Main xOtra = Login("admin", "admin");
		Esperar("menu", () -> xOtra.xSubmenu.GetBar(14) != null);
		assertEquals("EMP2", xOtra.xGlobal.xUser.sEmpresa);
		assertTrue(xOtra.xGlobal.xUser.bDatabase);
		assertTrue(xOtra.xGlobal.hForms.isEmpty());
	}

	@Test
	public void actualizacionDelCliente() throws Exception {
		byte[] vJar = "jar nuevo".getBytes();
		Files.write(new File(xUpd, "EvvoZoClient.130.jar").toPath(), vJar);
		Files.write(new File(xUpd, "EvvoZoClient.128.jar").toPath(), new byte[] {1});
		Main xMain = Login("ana", "ana");
		Esperar("version", () -> xMain.xStatus.lblInfo.getText().equals("Nueva Version Recibida. Reinicie la Aplicacion"));
		assertTrue(java.util.Arrays.equals(vJar, Files.readAllBytes(new File("Client/Act/EvvoZoClient.130.jar").toPath())));
		assertEquals(1, new File("Client/Act").list().length);
		Esperar("desconexion", () -> xMain.xMenu.btnLogin.getToolTipText().equals("Conectar"));
		assertFalse(xMain.xGlobal.xUser.bLogin);
	}

	@Test
	public void desconectarConBotonYCerrando() throws Exception {
		Main xMain = Login("ana", "ana");
		Esperar("menu", () -> xMain.xSubmenu.GetBar(14) != null);
		SwingUtilities.invokeAndWait(() -> xMain.xMenu.btnLogin.doClick());
		assertEquals("Conectar", xMain.xMenu.btnLogin.getToolTipText());
		assertEquals("GescoData", xMain.xCabecera.lblEmpresa.getText());
		assertFalse(xMain.xMenu.btnEmpresa.isVisible());
		assertTrue(xMain.xSubmenu.bMinimized);
		Esperar("servidor", () -> xServer.xServidor.Clientes().isEmpty());

		Main xOtro = Login("ana", "ana");
		Esperar("menu", () -> xOtro.xSubmenu.GetBar(14) != null);
		assertEquals(1, xServer.xServidor.Clientes().size());
		SwingUtilities.invokeAndWait(() -> xOtro.xFrame.dispatchEvent(new WindowEvent(xOtro.xFrame, WindowEvent.WINDOW_CLOSING)));
		Esperar("servidor", () -> xServer.xServidor.Clientes().isEmpty());
	}

	@Test
	public void programaDelMenuYAyuda() throws Exception {
		Main xMain = Login("ana", "ana");
		Esperar("menu", () -> xMain.xSubmenu.GetBar(14) != null);
		SwingUtilities.invokeAndWait(() -> xMain.xSubmenu.GetBar(1).getButton().doClick());
		Pulsar(Arbol(xMain), "Clientes", "Ficha de Cliente");
		IDialog xForm = Form(xMain, evvozo.ventas.FCliente.class);
		assertTrue(new File("Client/Frm/FCliente.jar").exists());
		assertTrue(java.util.Arrays.asList(xMain.xGlobal.pnlTab.getComponents()).contains(xForm.Tab()));
		Pulsar(Arbol(xMain), "Clientes", "Terminal de Clientes");
		Pulsar(Arbol(xMain), "Clientes", "Ficha de Cliente");
		Thread.sleep(3000);
		assertEquals(1, xMain.xGlobal.hForms.size());

		IText xCliente = Buscar(xForm.getContentPane(), IText.class, new ArrayList<IText>()).get(0);
		Tabular(xCliente, "2");
		Esperar("nombre", () -> xCliente.txtNombre.getText().equals("BAZAR CENTRAL S.A."));
		assertEquals("C00002", xCliente.txtCodigo.getText());
		Tabular(xCliente, "C9");
		Esperar("sin nombre", () -> xCliente.txtNombre.getText().isEmpty());

		SwingUtilities.invokeAndWait(() -> xCliente.btnHelp.doClick());
		FAyuda xAyuda = Form(xMain, FAyuda.class);
		JTable xTabla = Buscar(xAyuda.getContentPane(), JTable.class, new ArrayList<JTable>()).get(0);
		assertEquals(3, xTabla.getRowCount());
		JTextField xFiltro = Buscar(xAyuda.getContentPane(), JTextField.class, new ArrayList<JTextField>()).get(1);
		SwingUtilities.invokeAndWait(() -> {
			xTabla.setRowSelectionInterval(1, 1);
			xFiltro.setText("jard");
			for (FocusListener xListener : xFiltro.getFocusListeners()) xListener.focusLost(new FocusEvent(xFiltro, FocusEvent.FOCUS_LOST));
		});
		assertEquals(1, xTabla.getRowCount());
		SwingUtilities.invokeAndWait(() -> xTabla.dispatchEvent(new MouseEvent(xTabla, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 40, 1, false, MouseEvent.BUTTON1)));
		assertTrue(Abierto(xMain, "FAyuda"));
		SwingUtilities.invokeAndWait(() -> {
			xTabla.setRowSelectionInterval(0, 0);
			xTabla.dispatchEvent(new MouseEvent(xTabla, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals("C00003", xCliente.txtCodigo.getText());
		assertEquals("JARDINES DEL SUR S.L.", xCliente.txtNombre.getText());
		assertFalse(Abierto(xMain, "FAyuda"));

		Data xData = new Data(EData.TerCliente);
		xData.hMap.put("action", EAction.Asignar_Lista.name());
		xData.hMap.put("sql", "select * from NOEXISTE");
		xMain.xGlobal.Enviar(xForm.Form(), EAction.Firebird_Data, xData);
		Esperar("error sql", () -> Muestra(xForm, "Error SQL") && xMain.xStatus.lblInfo.getText().contains("NOEXISTE"));

		xData = new Data();
		xData.hMap.put("package", "ventas");
		xData.hMap.put("clase", "FNada");
		xMain.xGlobal.Enviar(0, EAction.Form_Data, xData);
		Esperar("formulario", () -> xMain.xStatus.lblInfo.getText().equals("Formulario FNada No Encontrado"));

		SwingUtilities.invokeAndWait(() -> xForm.Close());
		assertFalse(java.util.Arrays.asList(xMain.xGlobal.pnlTab.getComponents()).contains(xForm.Tab()));
	}
}
