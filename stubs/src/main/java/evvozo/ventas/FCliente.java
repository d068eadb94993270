package evvozo.ventas;

import java.awt.FlowLayout;

import evvozo.library.clases.Lista;
import evvozo.library.client.Global;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EData;
import evvozo.library.enums.EFormat;
import evvozo.library.iu.IDialog;
import evvozo.library.iu.IField;
import evvozo.library.iu.ILabel;
import evvozo.library.iu.IText;
import evvozo.library.net.Paquete;

/**
 * STAND-IN for the forms the application server sends, which are not part of this code: the
 * stand-in server (evvozo.stub.Main) sends this class in a jar for Form_Data. One client field with
 * its look-up and help window, and a plain contact field after it.
 */
public class FCliente extends IDialog {
	private static final long serialVersionUID = 1L;

	private IText txtCliente;

	public FCliente(Global xGlobal) {
		super(++xGlobal.iFLast, "user.png", "FCliente", "Clientes", "Ficha de Cliente");
		this.xGlobal = xGlobal;
		setSize(420, 130);
		pnlBody.setLayout(new FlowLayout(FlowLayout.LEFT));
		pnlBody.add(new ILabel("Cliente"));
		txtCliente = new IText(this, EFormat.Texto, 8, EData.TerCliente, "cliente", true);
		pnlBody.add(txtCliente);
		pnlBody.add(new ILabel("Contacto"));
		pnlBody.add(new IField(this, EFormat.Texto, 30));
	}

	@Override
	public void Datos(Paquete xPqt) {
		if (xPqt.Action() == EAction.Asignar_Lista) {
			Lista xLista = (Lista) xPqt.Clase();
			if (xLista.hValues.size() > 0) txtCliente.txtCodigo.setText(xLista.get(0, "TERCODIGO"));
			txtCliente.txtNombre.setText(xLista.get(0, "TERNOMBRE"));
		}
	}
}
