/*
 * A bordered panel with a gradient title strip at the top holding a label, and one replaceable
 * body component in the center. setBody and delBody swap that body, and Name changes the title's
 * text and color.
 */
package evvozo.library.iu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import evvozo.library.iu.colors.Gradiant;

public class IGroup extends JPanel {
	private static final long serialVersionUID = 1L;

	public JLabel lblName;
	public Component cmpBody;

	public IGroup(String sName) {
		setBorder(new LineBorder(Color.GRAY));
		setLayout(new BorderLayout(0, 0));

		IPanel pnlName = new IPanel(Gradiant.Gris());
		add(pnlName, BorderLayout.NORTH);
		
		lblName = new JLabel(sName);
		pnlName.add(lblName);
	}
	
	/**
	 * A null body is ignored. A new body takes the place of the previous one, and revalidating lays
	 * it out.
	 */
	public void setBody(Component xCmp) {
		if (xCmp != null) {
			delBody();
			cmpBody = xCmp;
			add(cmpBody, BorderLayout.CENTER);
			repaint();
			validate();
		}
	}
	
	/**
	 * Takes the current body out of the layout and repaints; when there is no body it does
	 * nothing.
	 */
	public void delBody() {
		if (cmpBody != null) {
			remove(cmpBody);
			repaint();
			validate();
		}
	}
	
	public void Name(String sTxt, Color eCol) {
		lblName.setText(sTxt);
		lblName.setForeground(eCol);
	}
}
