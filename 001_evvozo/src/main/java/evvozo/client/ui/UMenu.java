/*
 * Green toolbar of square icon buttons that open forms or toggle the connection through the Main
 * instance it is given. The login button uses its own tooltip text as state: "Conectar" opens the
 * login form, and any other text sends a disconnect message and then disconnects. VisibleButtons
 * hides the form buttons and then shows some of them by level. The constructor calls it with 0, so
 * the bar starts with only the login button visible.
 */
package evvozo.client.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import evvozo.client.Main;
import evvozo.client.form.FDatabase;
import evvozo.client.form.FEmpresa;
import evvozo.client.form.FLogin;
import evvozo.client.form.FSistema;
import evvozo.client.form.FTelnet;
import evvozo.library.clases.Texto;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EButton;
import evvozo.library.iu.IButton;
import evvozo.library.iu.IMenuBar;
import evvozo.library.iu.colors.Gradiant;

public class UMenu extends IMenuBar {

	private static final long serialVersionUID = 1L;
	public IButton btnDebug, btnDebugM, btnDebugJ;
	public IButton btnLogin;
	public IButton btnEmpresa;
	public IButton btnSistema;
	public IButton btnTelnet;
	public IButton btnDatabase;

	public UMenu(final Main xMain) {
		super(Gradiant.Verde());

		
		btnLogin = new IButton("desconectado.png",Gradiant.Verde(), EButton.Cuadrado);
		btnLogin.setSize(new Dimension(32, 32));
		btnLogin.setToolTipText("Conectar");
		btnLogin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The comparison is exact and case-sensitive, so any tooltip other than "Conectar"
				// is treated as the connected state.
				if (btnLogin.getToolTipText().equals("Conectar")) {
					xMain.xGlobal.Show(new FLogin(xMain));
				}else {
					// The disconnect text goes out through Enviar with form number 0 before
					// Desconectar is called.
					xMain.xGlobal.Enviar(0,EAction.Client_Texto,new Texto("null.png","Desconectar"));
					xMain.xGlobal.Desconectar();
				}
			}
		});
		add(btnLogin);
		
		btnEmpresa = new IButton("home.png", Gradiant.Verde(), EButton.Cuadrado);
		btnEmpresa.setSize(new Dimension(32, 32));
		btnEmpresa.setToolTipText("Empresa");
		btnEmpresa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The wait cursor covers building the form and the Show call, and is reset to the
				// default once Show returns.
				xMain.xFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				xMain.xGlobal.Show(new FEmpresa(xMain.xGlobal));
				xMain.xFrame.setCursor(Cursor.getDefaultCursor());
			}
		});
		add(btnEmpresa);
		
		btnSistema = new IButton("sistema.png", Gradiant.Verde(), EButton.Cuadrado);
		btnSistema.setSize(new Dimension(32, 32));
		btnSistema.setToolTipText("Sistema");
		btnSistema.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				xMain.xFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				xMain.xGlobal.Show(new FSistema(xMain.xGlobal));
				xMain.xFrame.setCursor(Cursor.getDefaultCursor());
			}
		});
		add(btnSistema);
		
		btnTelnet = new IButton("term.png", Gradiant.Verde(), EButton.Cuadrado);
		btnTelnet.setSize(new Dimension(32, 32));
		btnTelnet.setToolTipText("Telnet");
		btnTelnet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				xMain.xFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				xMain.xGlobal.Show(new FTelnet(xMain.xGlobal));
				xMain.xFrame.setCursor(Cursor.getDefaultCursor());
			}
		});
		add(btnTelnet);
		
		btnDatabase = new IButton("db.png", Gradiant.Verde(), EButton.Cuadrado);
		btnDatabase.setSize(new Dimension(32, 32));
		btnDatabase.setToolTipText("Actualizar Database");
		btnDatabase.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				xMain.xFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				xMain.xGlobal.Show(new FDatabase(xMain.xGlobal));
				xMain.xFrame.setCursor(Cursor.getDefaultCursor());
			}
		});
		add(btnDatabase);

		// Level 0 matches no case, which leaves Empresa, Telnet, Sistema and Database hidden.
		VisibleButtons(0);
	}
	/**
	 * Example: level 9 shows Sistema, Database and Empresa; level 6 shows Database and Empresa;
	 * level 3 shows Empresa only; 0, negatives and values above 9 show none. Telnet is hidden
	 * here, and this method never makes it visible again.
	 */
	public void VisibleButtons(int iNivel) {
		btnEmpresa.setVisible(false);
		btnTelnet.setVisible(false);
		btnSistema.setVisible(false);
		btnDatabase.setVisible(false);
		// Fall-through: higher levels also get the buttons of lower levels
		switch (iNivel) {
		case 9:
			btnSistema.setVisible(true);
		case 5:case 6:case 7:case 8:
			btnDatabase.setVisible(true);
		case 1:case 2:case 3:case 4:
			btnEmpresa.setVisible(true);
		}

	}
}
