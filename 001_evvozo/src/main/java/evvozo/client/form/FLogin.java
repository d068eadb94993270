/*
 * Collects a user, a password and a server, then starts a connection with them. The server list
 * comes from a Host.conf file under the root path, one host per non-blank line. Stored user and
 * password values are filled in at the end. The send button checks the fields, blocks login while
 * the application is updating, writes the choices into the shared config and user objects, then
 * calls Conectar. Pressing Enter in the password field clicks that button.
 */
package evvozo.client.form;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import evvozo.client.Main;
import evvozo.library.enums.EButton;
import evvozo.library.iu.IButton;
import evvozo.library.iu.ICombo;
import evvozo.library.iu.IDialog;
import evvozo.library.iu.ILabel;
import evvozo.library.iu.colors.Gradiant;

public class FLogin extends IDialog {
	private static final long serialVersionUID = 1L;
	
	private IButton btnOki;
	
	private JTextField txtUser;
	private JPasswordField txtPass;
	private ICombo cmbHost;

//--------------------------------------------------------------------------------------
	
	public FLogin(Main xMain) {
		super(++xMain.xGlobal.iFLast, "key.png", "", "Login", "Login");
		xGlobal = xMain.xGlobal;
		
		this.setResizable(false);
		this.setSize(230, 220);
		this.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		btnOki = new IButton("Enviar", "enviar.png", Gradiant.Amarillo(), EButton.Menu);
			btnOki.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Both user and password must be non-empty; the password is checked by the
					// length of its char array.
					if (txtUser.getText().length() == 0 || txtPass.getPassword().length == 0){
						Info("alerta.png", "Faltan Datos");
					}else{
						if (xMain.bActualizando) {
							Info("prohibido.png", "Actualizando la Aplicacion");
						}else {
							// The dialog's number is stored on the main object before connecting.
							xMain.iDialog = iForm;
							xGlobal.xConfig.sServerHost = cmbHost.getSelectedItem().toString();
							xGlobal.xUser.sUsuario = txtUser.getText();
							// The password leaves the field as a char array and is stored as a
							// String.
							xGlobal.xUser.sPassword = String.valueOf(txtPass.getPassword());
							// xMain.xGlobal is the same object as xGlobal, so host and port come
							// from the config just written.
							xGlobal.Conectar(xMain.xGlobal.xConfig.sServerHost, xMain.xGlobal.xConfig.iServerPort);
						}
					}
				}	
			});
			barMenu.add(btnOki);
		
		pnlBody.setLayout(new FormLayout(new ColumnSpec[] {
			FormSpecs.RELATED_GAP_COLSPEC,
			FormSpecs.DEFAULT_COLSPEC,
			FormSpecs.RELATED_GAP_COLSPEC,
			ColumnSpec.decode("default:grow"),},
			new RowSpec[] {
			FormSpecs.RELATED_GAP_ROWSPEC,
			FormSpecs.DEFAULT_ROWSPEC,
			FormSpecs.RELATED_GAP_ROWSPEC,
			FormSpecs.DEFAULT_ROWSPEC,
			FormSpecs.RELATED_GAP_ROWSPEC,
			FormSpecs.DEFAULT_ROWSPEC,}));
		
		ILabel lblUser = new ILabel("Usuario");
			pnlBody.add(lblUser, "2, 2, left, default");
			
		txtUser = new JTextField() {
			private static final long serialVersionUID = 1L;
			public void addNotify() {
				super.addNotify();
				requestFocus();
			}
		};
			pnlBody.add(txtUser, "4, 2, fill, default");
			
		ILabel lblPass = new ILabel("Password");
			pnlBody.add(lblPass, "2, 4, left, default");
			
		txtPass = new JPasswordField();
			txtPass.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					btnOki.doClick();
				}	
			});
			pnlBody.add(txtPass, "4, 4, fill, default");
			
		// sPathRoot is joined as is, so it must end with a separator.
		File xFile = new File(xGlobal.xConfig.sPathRoot+"Host.conf");
		if (xFile.exists()){
			// The reader is closed whether the file is read or not.
			try (BufferedReader xBuffer = new BufferedReader(new FileReader(xFile.getPath()))){
				List<String> hHosts = new ArrayList<>();
				String sLine = "";
				// Lines are trimmed and blank ones skipped, so '  host1 ' becomes 'host1'.
				while((sLine = xBuffer.readLine()) != null){
					if (sLine.trim().length() > 0){
						hHosts.add(sLine.trim());
					}
				}
				// A file with no server in it offers the configured host.
				if (hHosts.isEmpty()) hHosts.add(xMain.xGlobal.xConfig.sServerHost);
				ILabel lblHost = new ILabel("Server");
					pnlBody.add(lblHost, "2, 6, left, default");
				// Only this branch adds the host row to the panel. In the other branches the combo
				// holds the configured host but is not shown, and the send button still reads it.
				cmbHost = new ICombo(hHosts.toArray());
					pnlBody.add(cmbHost, "4, 6, fill, default");
			}catch(Exception e){
				// A file that can't be read leaves the configured host, as without Host.conf.
				cmbHost = new ICombo(new Object[]{xMain.xGlobal.xConfig.sServerHost});
			}
		}else{
			cmbHost = new ICombo(new Object[]{xMain.xGlobal.xConfig.sServerHost});
		}
		
		// Stored credentials fill the fields only when they are non-empty, and only after the
		// fields exist.
		if (xGlobal.xConfig.sClientUser.length() > 0){
			txtUser.setText(xGlobal.xConfig.sClientUser);
		}
		if (xGlobal.xConfig.sClientClave.length() > 0){
			txtPass.setText(xGlobal.xConfig.sClientClave);
		}
			
	}
	
//--------------------------------------------------------------------------------------

}
