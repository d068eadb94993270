package evvozo.library.iu;

import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ICombo extends JComboBox<Object> {
	private static final long serialVersionUID = 1L;
	/*
	 * 
	 * ICombo
	 * 
	 * 1 - vItems: Array con los items que va a contener el control.
	 * 
	 * SetItems : Cambia los items al control.
	 * 
	 */

	public	ICombo() {
		setFont(new Font("Tahoma", Font.PLAIN, 12));
	}

	/**
	 * Inicializa el componente con la matriz vItems.
	 * 
	 * @param vItems	Matriz con los elementos del combo.
	 */
	public	ICombo(Object[] vItems) {
		super(vItems);
		setFont(new Font("Tahoma", Font.PLAIN, 12));
	}

	/**
	 * Cambia el modelo de datos al formato DefaultComboBoxModel.
	 * Si vItems es nulo, vacía el combo.
	 * 
	 * @param vItems	Matriz con los contenidos del combo.
	 */
	public void setItems(Object[] vItems) {
		// Null clears the current model. Otherwise a new model replaces it, with its first item
		// selected when the array is not empty.
		if (vItems == null)
			removeAllItems();
		else
			setModel(new DefaultComboBoxModel<Object>(vItems));
	}

	public	String	getTexto() {
		// Throws when nothing is selected, because getSelectedItem then returns null.
		return getSelectedItem().toString();
	}
}
