/*
 * Asks for a company name and sends it as an Empresa_Data request under this dialog's number.
 * Pressing Enter in the field clicks the send button, so both paths run the same empty check.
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

public class FEmpresa extends IDialog {
	private static final long serialVersionUID = 1L;
	
	private IButton btnOki;
	
	private JTextField txtEmpresa;

//--------------------------------------------------------------------------------------
	
	public FEmpresa(Global xGlobal) {
		super(++xGlobal.iFLast, "home.png", "", "Empresa", "Empresa");
		this.xGlobal = xGlobal;
		
		this.setResizable(false);
		this.setSize(220, 170);
		
		btnOki = new IButton("Enviar", "enviar.png", Gradiant.Amarillo(), EButton.Menu);
			btnOki.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only an empty field is refused; any other text, spaces included, is sent as
					// typed.
					if (txtEmpresa.getText().length() == 0){
						Info("alerta.png", "Faltan Datos");
					}else{
						Data xData = new Data();
							xData.hMap.put("empresa", txtEmpresa.getText());
						xGlobal.Enviar(iForm, EAction.Empresa_Data, xData);  	
						Info("reloj.png", "Enviando Peticion...");
					}
				}	
			});
			barMenu.add(btnOki);
		
		// The label sits in column 2 and the field fills the growing column 4.
		pnlBody.setLayout(new FormLayout(new ColumnSpec[] {
			FormSpecs.RELATED_GAP_COLSPEC,
			FormSpecs.DEFAULT_COLSPEC,
			FormSpecs.RELATED_GAP_COLSPEC,
			ColumnSpec.decode("default:grow"),},
			new RowSpec[] {
			FormSpecs.RELATED_GAP_ROWSPEC,
			FormSpecs.DEFAULT_ROWSPEC,}));
		
		ILabel lblEmpresa = new ILabel("Empresa");
			pnlBody.add(lblEmpresa, "2, 2, right, default");
			
		// The field asks for focus once it is added to a shown window, so typing can start at
		// once.
		txtEmpresa = new JTextField() {
			private static final long serialVersionUID = 1L;
			public void addNotify() {
				super.addNotify();
				requestFocus();
			}
		};
		txtEmpresa.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				btnOki.doClick();
			}
		});
			pnlBody.add(txtEmpresa, "4, 2, fill, default");
			
	}
	
//--------------------------------------------------------------------------------------

}
