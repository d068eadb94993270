/*
 * A list whose model holds ListEntry items, each drawn by one shared renderer as its text beside
 * an icon from the library's images folder. Items are added through the public dlmData model.
 */
package evvozo.library.iu;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class IList extends JList {
	private static final long serialVersionUID = 1L;

	public DefaultListModel dlmData = new DefaultListModel();

	public IList() {
		dlmData = new DefaultListModel();
		setModel(dlmData);
		setCellRenderer(new ListEntryCellRenderer());
	}

	/**
	 * An inner class, so creating one needs an IList instance; toString returns the text so that
	 * plain model operations show it.
	 */
	public class ListEntry {
		private String sIcon;
		private String sValue;

		public ListEntry(String sIcon, String sValue) {
			this.sIcon = sIcon;
			this.sValue = sValue;
		}

		public String getValue() {
			return sValue;
		}

		/**
		 * Loads a new icon on every call, which means on every repaint of the cell.
		 */
		public ImageIcon getIcon() {
			return new ImageIcon(IList.class.getResource("/evvozo/library/images/" + sIcon));
		}

		@Override
		public String toString() {
			return sValue;
		}
	}

	private class ListEntryCellRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(final JList xList, final Object oValue, final int index,
				final boolean isSelected, final boolean cellHasFocus) {
			// Every model value must be a ListEntry, or this cast fails.
			ListEntry xEntry = (ListEntry) oValue;
			setText(xEntry.getValue());
			setIcon(xEntry.getIcon());
			if (isSelected) {
				setBackground(xList.getSelectionBackground());
				setForeground(xList.getSelectionForeground());
			} else {
				setBackground(xList.getBackground());
				setForeground(xList.getForeground());
			}
			setEnabled(xList.isEnabled());
			setFont(xList.getFont());
			// JLabel is transparent by default; making it opaque lets the selection background
			// show.
			setOpaque(true);
			return this;
		}
	}
}
