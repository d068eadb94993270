/*
 * Holds a key and a name together with a button labelled with that name and an empty panel that
 * stacks its children top to bottom. IAccordion places the button and the panel in different
 * regions.
 */
package evvozo.library.iu;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import evvozo.library.enums.EButton;
import evvozo.library.iu.colors.Gradiant;

public class IBar {
	private int			iKey;
	private String		sName;
	private IButton		xButton;
	private JPanel		xPanel;

	public IBar(int iKey, String sName, String sIcon) {
		this.iKey = iKey;
		this.sName = sName;

		xButton = new IButton(sName, sIcon, Gradiant.Gris(), EButton.Cuadrado);
		xPanel = new JPanel();
		xPanel.setLayout(new BoxLayout(xPanel, BoxLayout.PAGE_AXIS));
	}

	public int getKey() {
		return iKey;
	}

	public String getName() {
		return sName;
	}

	/**
	 * Changes only the stored name; the button keeps its text.
	 */
	public void setName(String sName) {
		this.sName = sName;
	}

	public IButton getButton() {
		return xButton;
	}

	public JComponent getPanel() {
		return xPanel;
	}
}
