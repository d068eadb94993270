/*
 * Draws a two-row table header. Each ColumnGroup's text spans the top half over its member
 * columns, a grouped column's own header fills the bottom half, and an ungrouped column keeps the
 * full height. Groups are registered with addColumnGroup. getPreferredSize doubles the height once
 * any group exists. The private UI delegate walks the columns left to right and paints a group's
 * caption the first time it meets one of that group's columns.
 */
package evvozo.library.iu.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Cabecera de tabla con grupos: el texto de cada grupo ocupa la fila superior sobre sus columnas, y
 * una columna sin grupo ocupa las dos filas.
 */
public class GroupableTableHeader extends JTableHeader {
	private static final long serialVersionUID = 1L;

	/**
	 * Groups are kept in insertion order. getColumnGroup returns the first group that holds a
	 * column, so a column listed in two groups is painted only under the first.
	 */
	private List<ColumnGroup> hGroups = new ArrayList<ColumnGroup>();

	public GroupableTableHeader(TableColumnModel xModel) {
		super(xModel);
	}

	@Override
	public void updateUI() {
		// Swapping the delegate here, rather than once, means the grouped painting survives
		// look-and-feel changes that call updateUI again.
		setUI(new GroupableTableHeaderUI());
	}

	public void addColumnGroup(ColumnGroup xGroup) {
		hGroups.add(xGroup);
	}

	public ColumnGroup getColumnGroup(TableColumn xColumn) {
		for (ColumnGroup xGroup : hGroups) {
			if (xGroup.hColumns.contains(xColumn)) return xGroup;
		}
		return null;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension xSize = super.getPreferredSize();
		// hGroups is still null while the JTableHeader constructor runs, before this class's field
		// initializer, so the null check keeps calls made in that phase working. For example, a
		// 20-pixel header becomes 40 once one group is added.
		if (hGroups != null && !hGroups.isEmpty()) xSize.height *= 2;
		return xSize;
	}

	/**
	 * Rectángulo de la cabecera del grupo: de la primera a la última de sus columnas, en la fila
	 * superior.
	 */
	public Rectangle getGroupRect(ColumnGroup xGroup) {
		Rectangle xRect = null;
		// The result is null when none of the group's columns is in the model, and otherwise the
		// union of their header rectangles. For example, widths 50, 60 and 70 with columns 1 and 2
		// grouped give x 50 and width 130.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			if (xGroup.hColumns.contains(columnModel.getColumn(i))) {
				Rectangle xCol = getHeaderRect(i);
				xRect = (xRect == null) ? xCol : xRect.union(xCol);
			}
		}
		// Without this the union would span the full header height, overlapping the columns' own
		// headers in the bottom row.
		if (xRect != null) xRect.height = getHeight() / 2;
		return xRect;
	}

	private class GroupableTableHeaderUI extends BasicTableHeaderUI {
		@Override
		public void paint(Graphics xGra, JComponent xCmp) {
			List<ColumnGroup> hDone = new ArrayList<ColumnGroup>();
			// This is an integer half. With an odd height the bottom row gets the extra pixel,
			// because its height is computed as getHeight() - iMitad.
			int iMitad = getHeight() / 2;
			for (int i = 0; i < columnModel.getColumnCount(); i++) {
				TableColumn xColumn = columnModel.getColumn(i);
				Rectangle xRect = getHeaderRect(i);
				ColumnGroup xGroup = getColumnGroup(xColumn);
				if (xGroup != null) {
					// Every member column reaches this branch, so hDone ensures the caption is
					// painted once, before the first member's own header.
					if (!hDone.contains(xGroup)) {
						hDone.add(xGroup);
						Pintar(xGra, xGroup.sText, -1, getGroupRect(xGroup));
					}
					xRect.y = iMitad;
					xRect.height = getHeight() - iMitad;
				}
				Pintar(xGra, xColumn.getHeaderValue(), i, xRect);
			}
		}

		private void Pintar(Graphics xGra, Object oValue, int iCol, Rectangle xRect) {
			// Captions and column headers both go through the header's default renderer, not
			// selected and not focused, so they share one look.
			Component xRender = getDefaultRenderer().getTableCellRendererComponent(getTable(), oValue, false, false, -1, iCol);
			rendererPane.paintComponent(xGra, xRender, header, xRect.x, xRect.y, xRect.width, xRect.height, true);
		}
	}
}
