/*
 * A single-selection table whose column classes, editable columns, display formats and widths are
 * set by arrays, with per-cell color overrides and grouped column headers. getCellRenderer brings
 * these together: it resets the shared default renderer, tints editable cells, applies any stored
 * CellColor with its error tooltip, and for numeric formats returns a wrapper that shows Numero's
 * formatted text. setModel(model, sorted) must run before addGroup, because it records the
 * groupable header that addGroup fills.
 */
package evvozo.library.iu;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import evvozo.library.enums.EFormat;
import evvozo.library.iu.colors.GColor;
import evvozo.library.iu.table.CellColor;
import evvozo.library.iu.table.ColumnClass;
import evvozo.library.iu.table.ColumnGroup;
import evvozo.library.iu.table.GroupableTableHeader;
import evvozo.library.util.Numero;

public class ITable extends JTable {
	private static final long		serialVersionUID	= 1L;

	private GroupableTableHeader	xHeader;
	private ColumnClass[]			vxClass;
	private int[]					viEditables;
	private EFormat[]				veFormat;
	/**
	 * Per-cell overrides. The set methods update an existing entry for the same row and column
	 * before adding a new one, so each cell has at most one entry.
	 */
	private List<CellColor>			hColors;
	private int[]					viSizes;

	public ITable() {
		super();
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		hColors = new ArrayList<CellColor>();
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new GroupableTableHeader(columnModel);
	}

	@Override
	public Class<?> getColumnClass(final int iCol) {
		// Columns not listed in vxClass, or all columns when no array is set, report String.
		if (vxClass != null) {
			for (final ColumnClass xCls : vxClass) {
				if (xCls.iColum == iCol) return xCls.xClass;
			}
			return String.class;
		} else
			return String.class;
	}

	public void setColumnClass(final ColumnClass[] vxCls) {
		vxClass = vxCls;
	}

	public void setColumnFormat(final EFormat[] veFor) {
		veFormat = veFor;
	}

	public EFormat getColumFormat(final int iCol) {
		if (veFormat != null && veFormat.length > iCol)
			return veFormat[iCol];
		else
			return EFormat.Texto;
	}

	@Override
	public boolean isCellEditable(final int iRow, final int iCol) {
		// Editability depends only on the column and ignores the row; with no array set, nothing
		// is editable.
		if (viEditables != null) {
			for (final int iEdit : viEditables)
				if (iEdit == iCol) return true;
			return false;
		} else
			return false;
	}

	public void setColumnEditable(final int[] viCols) {
		viEditables = viCols;
	}

	@Override
	public TableCellRenderer getCellRenderer(final int iRow, final int iCol) {
		try {
			// JTable shares one default renderer per column class, so every property is reset here
			// on each call before this cell's overrides apply.
			final DefaultTableCellRenderer xCell = (DefaultTableCellRenderer) super.getCellRenderer(iRow, iCol);
			xCell.setToolTipText("");
			xCell.setHorizontalAlignment(SwingConstants.LEFT);

			xCell.setBackground(getBackground());
			xCell.setForeground(getForeground());

			if (isCellEditable(iRow, iCol)) xCell.setBackground(GColor.Edit());

			for (final CellColor xColor : hColors) {
				if (xColor.iRow == iRow && xColor.iCol == iCol) {
					if (xColor.xBack != null) {
						xCell.setBackground(xColor.xBack);
						xCell.setToolTipText(xColor.sError);
					}
					if (xColor.xFore != null) xCell.setForeground(xColor.xFore);
				}
			}

			// For numeric formats, the value is parsed as a double. Negative values turn red and
			// are right-aligned. The cell shows the formatted text; the table keeps its value.
			final Object oValue = getValueAt(iRow, iCol);
			// For example, a Decimal2 value of -3.5 gives dNum -3.5, so the text turns red and
			// right-aligned, and Numero.Edit2Dec supplies the text shown.
			if (oValue != null) {
				if (veFormat != null && veFormat.length > iCol
						&& (veFormat[iCol] == EFormat.Entero || veFormat[iCol] == EFormat.Decimal2 || veFormat[iCol] == EFormat.Decimal3)) {
					final double dNum = Double.valueOf(oValue.toString());
					if (dNum < 0) xCell.setForeground(Color.red);
					xCell.setHorizontalAlignment(SwingConstants.RIGHT);
					Object oTexto = oValue;
					switch (veFormat[iCol]) {
						case Entero:
							oTexto = Numero.Entero(String.valueOf(oValue));
							break;
						case Decimal2:
							oTexto = Numero.Edit2Dec(String.valueOf(oValue));
							break;
						case Decimal3:
							oTexto = Numero.Edit3Dec(String.valueOf(oValue));
							break;
					}
					final Object oEditado = oTexto;
					// oEditado is a final copy because the lambda can only capture effectively
					// final locals.
					return (xTable, oDato, bSelect, bFocus, iFila, iColumna) -> xCell.getTableCellRendererComponent(xTable, oEditado, bSelect, bFocus, iFila, iColumna);
				}
			}
			return xCell;
		} catch (final Exception e) {
			return super.getCellRenderer(iRow, iCol);
		}
	}

	public void clearColor() {
		hColors.clear();
	}

	public CellColor getCellColor(final int iRow, final int iCol) {
		try {
			for (final CellColor xColor : hColors) {
				if (xColor.iRow == iRow && xColor.iCol == iCol) return xColor;
			}
		} catch (final Exception e) {
		}
		return null;
	}

	public void setCellBackground(final String sError, final Color nColor, final int iRow, final int iCol) {
		try {
			for (final CellColor xColor : hColors) {
				if (xColor.iRow == iRow && xColor.iCol == iCol) {
					xColor.sError = sError;
					xColor.xBack = nColor;
					return;
				}
			}
			hColors.add(new CellColor(sError, nColor, iRow, iCol));
		} catch (final Exception e) {
		}
	}

	public void delCellBackground(final int iRow, final int iCol) {
		try {
			for (final CellColor xColor : hColors) {
				if (xColor.iRow == iRow && xColor.iCol == iCol) {
					// The method returns right after removing, so the loop never advances over the
					// changed list.
					hColors.remove(xColor);
					return;
				}
			}
		} catch (final Exception e) {
		}
	}

	public void setCellForeground(final Color nColor, final int iRow, final int iCol) {
		try {
			for (final CellColor xColor : hColors) {
				if (xColor.iRow == iRow && xColor.iCol == iCol) {
					xColor.xFore = nColor;
					return;
				}
			}
			hColors.add(new CellColor(nColor, iRow, iCol));
		} catch (final Exception e) {
		}
	}

	public void delCellForeground(final int iRow, final int iCol) {
		try {
			for (final CellColor xColor : hColors) {
				if (xColor.iRow == iRow && xColor.iCol == iCol) {
					// A cell that still has a background keeps its entry with only the foreground
					// cleared; otherwise the whole entry is removed.
					if (xColor.xBack != null)
						xColor.xFore = null;
					else
						hColors.remove(xColor);
					return;
				}
			}
		} catch (final Exception e) {
		}
	}

	/**
	 * True when any stored cell carries a non-empty error text set through setCellBackground.
	 */
	public boolean isCellError() {
		for (final CellColor xColor : hColors) {
			if (xColor.sError.length() > 0) return true;
		}
		return false;
	}

	/**
	 * Expects an editable cell whose editor is a DefaultCellEditor built on a JTextField; it
	 * starts editing, selects all the text and focuses the editor.
	 */
	public void setCellFocus(final int iRow, final int iCol) {
		editCellAt(iRow, iCol);
		final DefaultCellEditor xEditor = (DefaultCellEditor) getCellEditor(iRow, iCol);
		final JTextField xField = (JTextField) xEditor.getComponent();
		xField.select(0, xField.getText().length());
		xField.requestFocusInWindow();
	}

	public void setModel(final DefaultTableModel xModel, boolean bSorted) {
		setModel(xModel);
		if (bSorted) setRowSorter(new TableRowSorter<DefaultTableModel>(xModel));
		// The header comes from createDefaultTableHeader, so it is a GroupableTableHeader.
		xHeader = (GroupableTableHeader) getTableHeader();
	}

	public void setColumnWidth(final int[] viWidth) {
		viSizes = viWidth;
		// Entry i sets column i, so the array must not be longer than the column count.
		for (int i = 0; i < viWidth.length; i++) {
			getColumnModel().getColumn(i).setPreferredWidth(viWidth[i]);
		}
	}

	public int[] getColumnWidth() {
		return viSizes;
	}

	public void addGroup(final String sName, final int[] viGroup) {
		final TableColumnModel xModel = getColumnModel();
		final ColumnGroup xGroup = new ColumnGroup(sName);
		// Indexes are positions in the column model, and each listed column joins the named group.
		for (final int i : viGroup) {
			xGroup.add(xModel.getColumn(i));
		}
		xHeader.addColumnGroup(xGroup);
	}
}
