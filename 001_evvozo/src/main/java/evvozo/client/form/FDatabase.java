/*
 * Lets the user pick an update type and a set of files, then sends that choice as a request to run
 * a server job. Each radio pair sits in its own button group. The send button reads both pairs
 * into one parameter string and sends it in a Webpeti_Data packet.
 */
package evvozo.client.form;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import evvozo.library.clases.Data;
import evvozo.library.client.Global;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EButton;
import evvozo.library.iu.IButton;
import evvozo.library.iu.IDialog;
import evvozo.library.iu.ILabel;
import evvozo.library.iu.colors.Gradiant;

public class FDatabase extends IDialog {
	private static final long serialVersionUID = 1L;
	
	private IButton btnOki;
	
	private JRadioButton radDiferencial;
	private JRadioButton radCompleta;
	
	private JRadioButton radMaestros;
	private JRadioButton radTodos;

//--------------------------------------------------------------------------------------
	
	public FDatabase(Global xGlobal) {
		super(++xGlobal.iFLast, "refresh.png", "", "Actualizar", "Actualizar Database");
		this.xGlobal = xGlobal;
		
		this.setResizable(false);
		this.setSize(350, 210);
		
		btnOki = new IButton("Enviar", "enviar.png", Gradiant.Amarillo(), EButton.Menu);
			btnOki.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String sCopy = "diferencial";
					if (radCompleta.isSelected()) { sCopy = "completa"; }
					String sFile = "maestros";
					if (radTodos.isSelected()) { sFile = "todos"; }
					Data xData = new Data();
						xData.hMap.put("run", "emp2ziptxt");
						xData.hMap.put("params", "copymode="+sCopy+" filetype="+sFile);
					xGlobal.Enviar(iForm, EAction.Webpeti_Data, xData);  
					// The info line marks the request as sent; no reply is read here.
					Info("reloj.png", "Enviando Peticion...");
				}	
			});
			barMenu.add(btnOki);
		
		// Three gap-and-content column pairs: the label goes in column 2 and the two choices in
		// columns 4 and 6. Rows 2 and 4 hold the two questions.
		pnlBody.setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,}));		
		
		ILabel lblCopy = new ILabel("Tipo de Actualizacion");
			pnlBody.add(lblCopy, "2, 2, left, default");
			
		radDiferencial = new JRadioButton("Diferencial");
			radDiferencial.setSelected(true);
			pnlBody.add(radDiferencial, "4, 2, left, default");	
			
		radCompleta = new JRadioButton("Completa");
			pnlBody.add(radCompleta, "6, 2, left, default");

		ILabel lblFile = new ILabel("Ficheros a Actualizar");
			pnlBody.add(lblFile, "2, 4, left, default");
		
		radMaestros = new JRadioButton("Maestros");
			pnlBody.add(radMaestros, "4, 4, left, default");
		
		radTodos = new JRadioButton("Todos");
			radTodos.setSelected(true);
			pnlBody.add(radTodos, "6, 4, left, default");
		
		// Each group lets only one of its pair be selected, so the two checks in the button cover
		// every case.
		ButtonGroup gruCopy = new ButtonGroup();
			gruCopy.add(radDiferencial);
			gruCopy.add(radCompleta);
		
		ButtonGroup gruFile = new ButtonGroup();
			gruFile.add(radMaestros);
			gruFile.add(radTodos);
	}
	
//--------------------------------------------------------------------------------------
	
}
