/*
 * Shows a vertical stack of bars with one bar open. The buttons of the bars up to and including
 * the visible position sit in the top panel, that bar's content panel fills the centre, and the
 * remaining buttons sit in the bottom panel. Bars keep their insertion order in a map keyed by the
 * decimal text of their key, and every change to the bars or to the visible position ends in
 * render. Clicking a bar's button opens that bar through actionPerformed.
 */
package evvozo.library.iu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class IAccordion extends JPanel implements ActionListener {
	private static final long	serialVersionUID = 1L;
	/**
	 * Position in insertion order, not a bar key.
	 */
	private int					iVisible;
	private JComponent			xVisible;
	private JPanel				pnlTop;
	private JPanel				pnlButton;
	private Map<String, IBar>	hBars;

	public IAccordion() {
		iVisible = 0;
		xVisible = null;
		pnlTop = new JPanel(new GridLayout(1, 1));
		pnlButton = new JPanel(new GridLayout(1, 1));
		hBars = new LinkedHashMap<String, IBar>();

		setLayout(new BorderLayout());
		add(pnlTop, BorderLayout.NORTH);
		add(pnlButton, BorderLayout.SOUTH);
	}

	public IBar addBar(int iKey, String sName, String sIcon) {
		IBar xBar = new IBar(iKey, sName, sIcon);
		xBar.getButton().addActionListener(this);

		// Reusing a key replaces the stored bar but keeps its original position in the order.
		hBars.put(String.valueOf(iKey), xBar);
		render();

		return xBar;
	}

	public IBar getBar(int iKey) {
		return hBars.get(String.valueOf(iKey));
	}

	/**
	 * Takes the map key text, for example "3" for a bar added with key 3.
	 */
	public void removeBar(String name) {
		hBars.remove(name);
		// If the visible bar was the last one, the new last bar is shown.
		if (iVisible >= hBars.size()) iVisible = Math.max(hBars.size() - 1, 0);
		render();
	}

	public int getVisibleBar() {
		return iVisible;
	}

	public void setVisibleBar(int iVisible) {
		// Only indices from 0 to size - 1 are applied; any other value is ignored without
		// re-rendering.
		if (iVisible >= 0 && iVisible < hBars.size()) {
			this.iVisible = iVisible;
			render();
		}
	}

	public void setUltimo() {
		if (hBars.size() > 0) {
			iVisible = hBars.size() - 1;
			render();
		}
	}

	/**
	 * Needs iVisible below the bar count; with no bars nothing is shown. For example, 5 bars with
	 * iVisible 2 give 3 buttons on top, bar 2's panel in the centre and 2 buttons below.
	 */
	public void render() {
		int totalBars = hBars.size();
		int topBars = Math.min(iVisible + 1, totalBars);
		int bottomBars = totalBars - topBars;
		IBar xBar = null;
		String sName;

		pnlTop.removeAll();
		GridLayout topLayout = (GridLayout) pnlTop.getLayout();
		topLayout.setRows(topBars);

		Iterator<String> xIterator = hBars.keySet().iterator();
		for (int i = 0; i < topBars; i++) {
			sName = xIterator.next();
			xBar = hBars.get(sName);
			pnlTop.add(xBar.getButton());
		}
		pnlTop.validate();

		if (xVisible != null) remove(xVisible);
		xVisible = xBar == null ? null : xBar.getPanel();
		if (xVisible != null) add(xVisible, BorderLayout.CENTER);

		pnlButton.removeAll();
		GridLayout bottomLayout = (GridLayout) pnlButton.getLayout();
		// With no bars below, this sets 0 rows, which GridLayout accepts because it keeps 1
		// column.
		bottomLayout.setRows(bottomBars);

		for (int i = 0; i < bottomBars; i++) {
			// Continues the iterator from the top loop, so these are the bars after the visible
			// one.
			sName = xIterator.next();
			xBar = hBars.get(sName);
			pnlButton.add(xBar.getButton());
		}
		pnlButton.validate();

		validate();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int iBar = 0;

		Iterator<String> xIterator = hBars.keySet().iterator();
		String sName;
		IBar xBar;

		while (xIterator.hasNext()) {
			sName = xIterator.next();
			xBar = hBars.get(sName);
			// Buttons are matched by identity, while iBar counts positions in insertion order.
			if (xBar.getButton() == e.getSource()) {
				iVisible = iBar;
				render();
				return;
			}

			iBar++;
		}
	}
}
