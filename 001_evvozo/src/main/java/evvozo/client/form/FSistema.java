/*
 * Dialog that asks for a single Sistema value and sends it through Global. The Enviar button
 * checks that the text field is not empty, puts the text in a Data map under the key "empresa" and
 * calls Enviar with EAction.Sistema_Data. Pressing Enter in the field clicks the same button, so
 * both paths share one check.
 */
package evvozo.client.form;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import evvozo.library.clases.Data;
import evvozo.library.client.Global;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EButton;
import evvozo.library.iu.IButton;
import evvozo.library.iu.IDialog;
import evvozo.library.iu.ILabel;
import evvozo.library.iu.colors.Gradiant;

public class FSistema extends IDialog {

	private static final long serialVersionUID = 1L;
	private JTextField txtSistema;
	private IButton btnOki;
	
	public FSistema(Global xGlobal) {
		
		// The shared counter in xGlobal is incremented before its new value is passed to the
		// superclass.
		super(++xGlobal.iFLast,"sistema.png","","Sistema","Sistema");
		this.xGlobal=xGlobal;
		setResizable(false);
		setSize(220, 170);
		
		btnOki = new IButton("Enviar","enviar.png",Gradiant.Amarillo(),EButton.Menu);
		btnOki.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only an empty string is rejected; text made only of spaces is sent as typed.
				if(txtSistema.getText().length()==0) {
					Info("alerta.png", "Faltan Datos");
				}else {
					Data xData = new Data();
					xData.hMap.put("empresa", txtSistema.getText());
					xGlobal.Enviar(iForm, EAction.Sistema_Data, xData);
					Info("reloj.png","Enviando Peticion...");
				}
			}
		});
		barMenu.add(btnOki);
		
		// Columns 1 and 3 and row 1 are gaps, so the label sits in cell 2,2 and the field in cell
		// 4,2, the only column that grows.
		pnlBody.setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"),},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,}));
		
		ILabel lblSistema = new ILabel("Sistema");
		pnlBody.add(lblSistema,"2, 2, right, default");
		
		txtSistema = new JTextField() {
			private static final long serialVersionUID = 1L;
			// Focus is requested once the field joins a displayable window, so typing starts in it
			// when the dialog opens.
			public void addNotify() {
				super.addNotify();
				requestFocus();
			}		
		};
		txtSistema.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOki.doClick();
			}
		});
		pnlBody.add(txtSistema, "4, 2, fill, default");

	}
	

}
