/*
 * Labels in the Tahoma font, plain 12-point by default, with an optional size and a Font style
 * constant such as Font.BOLD.
 */
package evvozo.library.iu;

import java.awt.Font;

import javax.swing.JLabel;

public class ILabel extends JLabel {
	private static final long serialVersionUID = 1L;

	public ILabel(String sText) {
		super(sText);
		setFont(new Font("Tahoma", Font.PLAIN, 12));
	}

	public ILabel(String sText, int iSize) {
		super(sText);
		setFont(new Font("Tahoma", Font.PLAIN, iSize));
	}

	public ILabel(String sText, int iSize, int iTipo) {
		super(sText);
		setFont(new Font("Tahoma", iTipo, iSize));
	}
}
