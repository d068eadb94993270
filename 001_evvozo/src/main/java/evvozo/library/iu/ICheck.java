package evvozo.library.iu;

import java.awt.Font;

import javax.swing.JCheckBox;

public class ICheck extends JCheckBox {
	private static final long serialVersionUID = 1L;
	/*
	 * 
	 * ICheck
	 * 
	 * Formateado para mostrar texto.
	 * 
	 * 
	 */

	/**
	 * Inicializa el componente con una fuente normal de tamaño 12.
	 * 
	 * @param sLabel
	 *            Etiqueta del componente.
	 */
	public	ICheck(String sLabel) {
		setText(sLabel);
		setFont(new Font("Tahoma", Font.PLAIN, 12));
	}

	/**
	 * Inicializa el componente con una fuente normal de tamaño iSize.
	 * 
	 * @param sText
	 *            Etiqueta del componente.
	 * @param iSize
	 *            Tamaño de la fuente.
	 */
	public	ICheck(String sText, int iSize) {
		super(sText);
		setFont(new Font("Tahoma", Font.PLAIN, iSize));
	}

	/**
	 * Inicializa el componente.
	 * 
	 * @param sText
	 *            Etiqueta del componente.
	 * @param iSize
	 *            Tamaño de la fuente.
	 * @param iTipo
	 *            Tipo de letra
	 * 
	 * <dl>
	 * <dt>0</dt>
	 * <dd>Normal</dd>
	 * <dt>1</dt>
	 * <dd>Negrita</dd>
	 * <dt>2</dt>
	 * <dd>Cursiva</dd>
	 * </dl>
	 */
	public	ICheck(String sText, int iSize, int iTipo) {
		super(sText);
		// iTipo is passed straight as the Font style: 0 plain, 1 bold, 2 italic, 3 bold italic.
		setFont(new Font("Tahoma", iTipo, iSize));
	}
	
	public	String	getValue() {
		// Selection is stored as "S" for checked and "N" for unchecked.
		return isSelected() ? "S" : "N";
	}
	
	public void setValue(String sText) {
		// Only the exact text "S" checks the box; any other value, including "s", unchecks it. A
		// null value throws.
		if (sText.equals("S"))
			setSelected(true);
		else
			setSelected(false);
	}

}
