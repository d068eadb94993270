package evvozo.library.iu.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * Cabecera común a varias columnas, dibujada una vez sobre las cabeceras de sus columnas.
 */
public class ColumnGroup {
	public String sText;
	public List<TableColumn> hColumns = new ArrayList<TableColumn>();

	public ColumnGroup(String sText) {
		this.sText = sText;
	}

	public void add(TableColumn xColumn) {
		hColumns.add(xColumn);
	}
}
