/*
 * One menu entry; iPadre holds the parent's iKey, eTipo sets whether it is a bar, button, group or
 * program, and iNivel, sEntorno, sIncluir and sExcluir decide who sees it.
 */
package evvozo.library.clases;

import java.io.Serializable;

import evvozo.library.enums.EMenu;

public class Menu implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public  int    iKey;
	public  int    iPadre;
	public  int    iNivel;
	public  EMenu  eTipo;
	public  String sTitulo;
	public  String sPackage;
	public  String sIcono;
	public  String sEntorno;
	public  String sForm;
	public  String sExcluir;
	public  String sIncluir;
	
	public Menu() 
	{
		iKey    = 0;
		iPadre  = 0;
		iNivel  = 0;
		eTipo   = EMenu.Menu;
		sTitulo = "";
		sPackage= "";
		sIcono  = "";
		sEntorno= "";
		sForm   = "";
		sExcluir= "";
		sIncluir= "";
	}
}
