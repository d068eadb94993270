/*
 * Side menu panel that collapses to a 35-pixel strip or expands to 270 pixels, with a bar
 * accordion in the lower half of a vertical split pane and a program tree in the upper half. Datos
 * takes the full menu list, keeps the entries allowed for the current user, and builds Menu bars
 * and Submenu buttons; clicking either calls setTree, which builds the Grupo and Programa tree for
 * that key. A single click on a program leaf sends a form request unless a matching form is
 * already open. Datos must run before VisibleBar or GetBar, since both use the accordion it
 * creates.
 */
package evvozo.client.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import evvozo.client.Main;
import evvozo.library.clases.Data;
import evvozo.library.clases.Menu;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EButton;
import evvozo.library.enums.EMenu;
import evvozo.library.iu.IAccordion;
import evvozo.library.iu.IBar;
import evvozo.library.iu.IButton;
import evvozo.library.iu.IDialog;
import evvozo.library.iu.IPanel;
import evvozo.library.iu.ITreeNode;
import evvozo.library.iu.colors.Gradiant;

public class USubmenu extends JPanel 
{

	private static final long serialVersionUID = 1L;

	public  JLabel        lblMenu;
	public  IButton       btnMenu;
	/**
	 * True in the collapsed 35-pixel state, false after Datos expands the panel.
	 */
	public  boolean       bMinimized;
	/**
	 * Form name of the last request sent from the tree; while a form with this name is open, no
	 * further request is sent.
	 */
	public  String        sForm;
	public  JSplitPane    pnlMenu;
	
	private Main           xMain;
	/**
	 * Menu list from the last Datos call; setTree and the tree click handler index it by key minus
	 * one, so the entry with key k must sit at index k-1.
	 */
	private List<Menu>     hMenu;
	private IAccordion     xAccordion;
	
	public USubmenu(Main xP)
	{
		xMain = xP;
		
		setLayout(new BorderLayout(0, 0));
		setPreferredSize(new Dimension(35, 250));
		
		bMinimized = true;
		
		btnMenu = new IButton("right.png",Gradiant.Verde(),EButton.Cuadrado);

	    lblMenu = new JLabel("Menu");

	    IPanel pnlSelec = new IPanel(Gradiant.Verde());
	    
	    FlowLayout flowLayout = (FlowLayout) pnlSelec.getLayout();
	    flowLayout.setHgap(0);
	    flowLayout.setVgap(0);
	    
	    pnlSelec.add(btnMenu);
		pnlSelec.add(lblMenu);
		
		add(pnlSelec, BorderLayout.NORTH);
		
		pnlMenu = new JSplitPane();
		pnlMenu.setOrientation(JSplitPane.VERTICAL_SPLIT);
		pnlMenu.setOneTouchExpandable(true);
		pnlMenu.setRightComponent(new JScrollPane());
		pnlMenu.setLeftComponent(new JScrollPane());
		pnlMenu.setDividerLocation(0.5);

		add(pnlMenu, BorderLayout.CENTER);
	}

	public void VisibleBar(int iBar) 
	{
		xAccordion.setVisibleBar(iBar);
	}

	public IBar GetBar(int iKey) 
	{
		return xAccordion.getBar(iKey);
	}

	/**
	 * Returns to the collapsed state: both panes get empty panels, the width drops to 35 and the
	 * frame is revalidated so the new preferred size takes effect.
	 */
	public void Clear() 
	{
		pnlMenu.setLeftComponent(new JScrollPane(new JPanel()));		
		pnlMenu.setRightComponent(new JScrollPane(new JPanel()));		
		pnlMenu.setDividerLocation(0.5);
		
		bMinimized = true;
		
		btnMenu.setImage("right.png");
		    
	    setSize(35,250);
	    setPreferredSize(new Dimension(35, 250));
	    
 	    xMain.xFrame.validate();
        xMain.xFrame.repaint();
	}
	
	public void Datos(Object oMenu) 
	{
		
		// A fresh accordion replaces any earlier one, so calling Datos again rebuilds every bar
		// from the new list.
		xAccordion = new IAccordion();
		pnlMenu.setRightComponent(new JScrollPane(xAccordion));
		pnlMenu.setDividerLocation(0.5);
		
		bMinimized = false;
		
		btnMenu.setImage("left.png");

	    setSize(270,250);
	    setPreferredSize(new Dimension(270, 250));

	    pnlMenu.setDividerLocation(0.5);
 	    
 	    xMain.xFrame.validate();
        xMain.xFrame.repaint();
       
		// oMenu must be a List of Menu entries.
		hMenu = (List<Menu>) oMenu;

		for (Menu xMenu:hMenu) 
		{
			// An entry is kept only if its sEntorno contains the user's environment string and its
			// level does not exceed the user's level; a user at level 3 sees entries of levels 0
			// to 3.
			if (xMenu.sEntorno.indexOf(xMain.xGlobal.xUser.sEntorno)>=0 && xMain.xGlobal.xUser.iNivel>=xMenu.iNivel)
			{
				switch (xMenu.eTipo)
				{
					case Menu:
						// System filter: an empty sIncluir admits every system, otherwise it must
						// contain the user's system code, and sExcluir must not contain it; with
						// system X1, sIncluir "" and sExcluir "X2" pass, while sExcluir "X1,X2" is
						// skipped.
						if ((xMenu.sIncluir.length()==0 || xMenu.sIncluir.indexOf(xMain.xGlobal.xUser.sSistema)>=0) && xMenu.sExcluir.indexOf(xMain.xGlobal.xUser.sSistema)<0)
						{
							IBar xMBar = xAccordion.addBar(xMenu.iKey, xMenu.sTitulo, xMenu.sIcono);
				
							xMBar.getButton().addActionListener(new ActionListener()
								{
							         public void actionPerformed(ActionEvent e)
							         {
							        	 setTree(xMBar.getKey());
							         }
								});
						}
						break;
					case Submenu:
						if ((xMenu.sIncluir.length()==0 || xMenu.sIncluir.indexOf(xMain.xGlobal.xUser.sSistema)>=0) && xMenu.sExcluir.indexOf(xMain.xGlobal.xUser.sSistema)<0)
						{
							// The parent bar is looked up by iPadre, so the Menu entry it names
							// must come earlier in the list.
							IBar xSBar = GetBar(xMenu.iPadre);

							final IButton btnSub = new IButton(xMenu.iKey,xMenu.sTitulo,xMenu.sIcono,Gradiant.Amarillo(),EButton.Bar);
				
							btnSub.addActionListener(new ActionListener()
								{
								     public void actionPerformed(ActionEvent e)
								     {
								        setTree(btnSub.getKey());
								     }
								});
						
							xSBar.getPanel().add(btnSub);
						}
						break;
				}
			}
		}

        // Runs once, after every bar and button has been added.
        xAccordion.setUltimo();
	}

	/**
	 * Builds a tree rooted at the clicked Menu or Submenu key, holding its Grupo children and each
	 * group's Programa and Telnet entries, and puts the tree in the upper pane.
	 */
	private void setTree(int iKey)
	{
		int iGrupo = 0;
		ITreeNode xNode;
		ITreeNode dtnGru = null;
		ITreeNode dtnPro = null;

		// The root title is read at index iKey - 1, which relies on keys matching list positions.
		xNode = new ITreeNode(iKey, hMenu.get(iKey - 1).sTitulo);
		xNode.removeAllChildren();

		for (Menu xMenu : hMenu) 
			if (xMain.xGlobal.xUser.iNivel >= xMenu.iNivel) 
			{
				switch (xMenu.eTipo)
				{
				case Grupo:
					if (xMenu.iPadre == iKey && (xMenu.sIncluir.length() == 0 || xMenu.sIncluir.indexOf(xMain.xGlobal.xUser.sSistema) >= 0) && xMenu.sExcluir.indexOf(xMain.xGlobal.xUser.sSistema) < 0) 
					{
						// Only groups whose parent is iKey update iGrupo, so a program attaches to
						// the latest matching group: Grupo 10 (parent 3) followed by Programa 11
						// (parent 10) puts 11 under 10, but if 11 came before 10 it would be
						// skipped.
						iGrupo = xMenu.iKey;
						dtnGru = new ITreeNode(xMenu.iKey, xMenu.sTitulo);
						xNode.add(dtnGru);
					}
					break;
				case Programa:
				case Telnet:
					if (iGrupo == xMenu.iPadre && (xMenu.sIncluir.length() == 0 || xMenu.sIncluir.indexOf(xMain.xGlobal.xUser.sSistema) >= 0) && xMenu.sExcluir.indexOf(xMain.xGlobal.xUser.sSistema) < 0) 
					{
						dtnPro = new ITreeNode(xMenu.iKey, xMenu.sTitulo);
						dtnGru.add(dtnPro);
					}
					break;
				}
			}
					
		final JTree xTree = new JTree(new DefaultTreeModel(xNode));
        
		xTree.addMouseListener(new MouseAdapter() 
			{
				@Override        
				public void mousePressed(MouseEvent e) 
				{
					// Acts only on a single click while a node is selected.
					if (!xTree.isSelectionEmpty() && e.getClickCount() == 1) 
					{
						ITreeNode xSelected = (ITreeNode) xTree.getLastSelectedPathComponent();
						Menu xMenu = hMenu.get(xSelected.getKey()-1);
					   
						// Grupo nodes and the root do nothing; only Programa and Telnet entries
						// request a form.
						if (xMenu.eTipo==EMenu.Programa || xMenu.eTipo==EMenu.Telnet)
						{
							boolean bOpen = true;

							// The request is skipped when any open form has the clicked form name
							// or the name last requested here.
							for (IDialog xForm:xMain.xGlobal.hForms) 
								if (xForm.FormName().equals(xMenu.sForm) || xForm.FormName().equals(sForm))
								{
									bOpen = false;
							   
									break;
								}
							   
							if (bOpen) 
							{
								sForm = xMenu.sForm;
								   
								xMain.xStatus.Info("reloj.png","Peticion de Formulario "+xMenu.sForm);
							
								xTree.clearSelection();
							
								Data xData = new Data();
								   
								// The request carries the user's system code and the entry's
								// package and form class, under the keys sistema, package and
								// clase.
								xData.hMap.put("sistema" , xMain.xGlobal.xUser.sSistema);
								xData.hMap.put("package" , xMenu.sPackage);
								xData.hMap.put("clase"   , xMenu.sForm);					
								
								xMain.xGlobal.Enviar(0, EAction.Form_Data, xData);
								   
					  			xMain.xFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
							}
						}
					}
				}
			});
	   
		pnlMenu.setLeftComponent(new JScrollPane(xTree));		
		pnlMenu.setDividerLocation(0.5);
		
	}	
	
}
