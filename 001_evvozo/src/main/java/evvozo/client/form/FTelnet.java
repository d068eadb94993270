/*
 * Fixed-size 500 by 400 Telnet dialog that takes the next form number from the shared counter in
 * Global and puts one Enviar button in its menu bar.
 */
package evvozo.client.form;

import evvozo.library.client.Global;
import evvozo.library.enums.EButton;
import evvozo.library.iu.IButton;
import evvozo.library.iu.IDialog;
import evvozo.library.iu.colors.Gradiant;

public class FTelnet extends IDialog {

	private static final long serialVersionUID = 1L;
	private IButton btnOki;
	
	public FTelnet(Global xGlobal) {
		
		super(++xGlobal.iFLast,"term.png","","Telnet","Telnet");
		this.xGlobal=xGlobal;
		setResizable(false);
		setSize(500,400);
		
		btnOki = new IButton("Enviar","enviar.png",Gradiant.Amarillo(),EButton.Menu);
		barMenu.add(btnOki);
	}
	

}
