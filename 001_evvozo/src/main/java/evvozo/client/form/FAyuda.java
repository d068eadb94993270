/*
 * Shows a lookup dialog that lists rows sent by another form and returns the row the user clicks.
 * Datos takes a Visualizar_Lista packet and reads the column config for its data kind. It then
 * builds one filter field per column and fills the table. Leaving any field rebuilds the table
 * from the rows that pass every non-empty filter. A click packs the chosen row's values, with the
 * packet's data kind and field, into a new list, sends it back to the sending form as
 * Asignar_Lista and closes the dialog.
 */
package evvozo.client.form;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import evvozo.library.clases.Ayuda;
import evvozo.library.clases.Lista;
import evvozo.library.client.Global;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EData;
import evvozo.library.iu.IDialog;
import evvozo.library.iu.IGroup;
import evvozo.library.iu.ITable;
import evvozo.library.net.Paquete;
import evvozo.library.sql.SAyuda;
import evvozo.library.util.Fecha;

public class FAyuda extends IDialog {
	private static final long serialVersionUID = 1L;
	
	private ITable tblAyuda;
	
	private JPanel pnlBuscar;
		
	/**
	 * Data kind and field name from the received list, copied into the list returned on a click.
	 */
	private EData eData;
	private String sField;
	
	/**
	 * Full list as received; its rows are the source for every filter and keep any date conversion
	 * done in Datos.
	 */
	private Lista xLista;
	
	/**
	 * Row index in the table model on screen; -1 means no row chosen yet, and then a click with
	 * nothing selected does nothing.
	 */
	private int iSelect = -1;
	
//--------------------------------------------------------------------------------------
	
	public FAyuda(Global xGlobal) {
		// The shared counter is raised before use, so each new dialog takes the next form number.
		super(++xGlobal.iFLast, "help.png", "", "Ayuda", "Ayuda");
		this.xGlobal = xGlobal;
		
		// No menu buttons are shown, since a row is chosen by clicking it.
		barMenu.setVisible(false);
		
		this.setSize(500, 800);
		
		pnlBody.setLayout(new BorderLayout(0,5));
		
		IGroup gruBuscar = new IGroup("Filtro para Busqueda");
			pnlBody.add(gruBuscar, BorderLayout.NORTH);
			
			pnlBuscar = new JPanel();
				// A new JPanel uses FlowLayout by default, so the cast holds; the fields line up
				// to the left with 8-pixel gaps.
				FlowLayout xFlow = (FlowLayout) pnlBuscar.getLayout();
				xFlow.setHgap(8);
				xFlow.setAlignment(FlowLayout.LEFT);
				gruBuscar.add(pnlBuscar, BorderLayout.CENTER);
				
		IGroup gruGrid = new IGroup("Listado de Ayuda");
			pnlBody.add(gruGrid, BorderLayout.CENTER);
			
			tblAyuda = new ITable();
				tblAyuda.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent Evt) {
						// A click on an empty area keeps the last row chosen, which may have come
						// from focusLost, so the earlier choice is still returned while it is shown.
						int iRow = tblAyuda.getSelectedRow();
						if (iRow >= 0) {
							iSelect = iRow;	
						}
						if (iSelect >= 0) {
							Lista xReturn = new Lista();
							xReturn.eData = eData;
							xReturn.sField = sField;
							xReturn.vNames = xLista.vNames;
							// One value is written per table column, so the configured headers
							// must not outnumber vNames.
							String[] vsValues = new String[xLista.vNames.length];
							for (int i=0; i<tblAyuda.getColumnCount(); i++) {
								// iSelect indexes the model on screen, which after filtering is
								// the filtered list, not xLista; focusLost keeps it on that model.
								vsValues[i] = tblAyuda.getValueAt(iSelect, i).toString();
							}
							xReturn.hValues.add(vsValues);
							// The reply goes to the form that sent the list, stored as iPadre in
							// Datos.
							xGlobal.Datos(new Paquete(iPadre, EAction.Asignar_Lista, xReturn));
							Close();
						}
					}		
				});
				gruGrid.add(new JScrollPane(tblAyuda), BorderLayout.CENTER);
		
	}
	
//--------------------------------------------------------------------------------------
	
	@Override
	public void Datos(Paquete xPqt) {
		// The sender is recorded for every packet, before the action is checked.
		iPadre = xPqt.Form();
		switch (xPqt.Action()) {
			case Visualizar_Lista:
				xLista = (Lista)xPqt.Clase();
				eData = xLista.eData;
				sField = xLista.sField;
				int iTWidth = 0;
				Ayuda xAyuda = SAyuda.Config(eData);
				for (int i=0; i<xLista.vNames.length; i++) {
					JTextField txtField = null;
					// Only the first field asks for focus, once it is added to a shown window.
					if (i == 0) {
						txtField = new JTextField() {
							private static final long serialVersionUID = 1L;
							public void addNotify() {
								super.addNotify();
								requestFocus();
							}
						};
					}else {
						txtField = new JTextField();
					}
					// Widths are in pixels and columns in characters at 12 pixels each, so a width
					// of 120 gives 10 columns.
					txtField.setColumns(xAyuda.viWidth[i]/12);
					// Filtering runs when focus leaves a field, not on each key.
					txtField.addFocusListener(new FocusListener() {
						@Override
						public void focusGained(FocusEvent e) {
						}
						@Override
						public void focusLost(FocusEvent e) {
							// The selection is read before the model is replaced, because a new
							// model drops it; the chosen row is then looked up in the new model.
							iSelect = tblAyuda.getSelectedRow();
							// Rows are row vectors. The new model holds new vectors, so indexOf
							// below finds the row by equal contents. It yields -1 when the row was
							// filtered out or none was chosen.
							Object vElegida = iSelect >= 0 ? ((DefaultTableModel) tblAyuda.getModel()).getDataVector().get(tblAyuda.convertRowIndexToModel(iSelect)) : null;
							boolean bFiltro = false;
							// Component i is the field for column i, because the fields are added
							// in column order.
							for (int i=0; i<pnlBuscar.getComponents().length; i++) {
								if (((JTextField)pnlBuscar.getComponent(i)).getText().length() > 0) {
									bFiltro = true;
									break;
								}
							}
							if (bFiltro) {
								Lista xFiltro = new Lista();
								for (Object[] vLinea : xLista.hValues){
									boolean bOki = true;
									for (int i=0; i<pnlBuscar.getComponents().length; i++) {
										// Only the typed text is upper-cased; row values are
										// compared as stored.
										String sText = ((JTextField)pnlBuscar.getComponent(i)).getText().toUpperCase();
										if (sText.length() > 0) {
											// Each column is filtered with the operator configured for it
											switch (xAyuda.vsFiltro[i]) {
											// '=' means contains, so 'AB' passes a row holding
											// 'XABY'.
											case "=":
												if (String.valueOf(vLinea[i]).indexOf(sText) < 0){
													bOki = false;
												}
												break;
											case "!=":
												if (String.valueOf(vLinea[i]).indexOf(sText) >= 0){
													bOki = false;
												}
												break;
											// Order is by string, not number. With '>' and '9', a
											// row holding '10' is dropped, since '10' sorts before
											// '9'.
											case ">":
												if (String.valueOf(vLinea[i]).compareTo(sText) <= 0){
													bOki = false;
												}
												break;
											case "<":
												if (String.valueOf(vLinea[i]).compareTo(sText) >= 0){
													bOki = false;
												}
												break;
											case ">=":
												if (String.valueOf(vLinea[i]).compareTo(sText) < 0){
													bOki = false;
												}
												break;
											case "<=":
												if (String.valueOf(vLinea[i]).compareTo(sText) > 0){
													bOki = false;
												}
												break;
											}
											if (!bOki) {
												// A row fails at its first failed column, and the
												// remaining columns are skipped.
												break;
											}
										}
									}
									if (bOki) {
										xFiltro.hValues.add(vLinea);
									}
								}
								tblAyuda.setModel(new DefaultTableModel(xFiltro.toArray(),xAyuda.vsCabecera), true);
								// Widths are set after each new model so that its columns take the
								// configured sizes.
								tblAyuda.setColumnWidth(xAyuda.viWidth);
							}else {
								tblAyuda.setModel(new DefaultTableModel(xLista.toArray(),xAyuda.vsCabecera), true);
								tblAyuda.setColumnWidth(xAyuda.viWidth);		
							}
							// A new model is not sorted yet, so its row index is the one on screen.
							iSelect = ((DefaultTableModel) tblAyuda.getModel()).getDataVector().indexOf(vElegida);
						}
					});
					pnlBuscar.add(txtField);
					iTWidth += xAyuda.viWidth[i];
				}
				// Date columns are rewritten once, in place in xLista, so later filters compare
				// against the converted text. A null flag array means there are no date columns.
				if (xAyuda.vbDate != null) {
					for (Object[] vLinea : xLista.hValues){
						for (int i=0; i<xAyuda.vbDate.length; i++) {
							if (xAyuda.vbDate[i]) {
								vLinea[i] = Fecha.EditarInvertidaReverse(vLinea[i].toString());
							}
						}
					}
				}
				tblAyuda.setModel(new DefaultTableModel(xLista.toArray(),xAyuda.vsCabecera), true);
				tblAyuda.setColumnWidth(xAyuda.viWidth);
				// The dialog is as wide as all columns plus 20; widths of 100 and 200 give a 320
				// by 600 dialog.
				this.setSize(iTWidth+20, 600);
				break;
			default:
				break;
		}
	}
	
//--------------------------------------------------------------------------------------
	
}
