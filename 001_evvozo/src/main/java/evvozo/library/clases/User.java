/*
 * Serializable holder for the logged-in user's session, company and settings, filled with defaults
 * by the constructor. The menu panel reads sSistema, sEntorno and iNivel to decide which menu
 * entries to show.
 */
package evvozo.library.clases;

import java.io.Serializable;

public class User implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	public  boolean bLogin;
	public  boolean bDatabase;
	public  String  sVersion;
	/**
	 * System code that menu entries match against their sIncluir and sExcluir lists.
	 */
	public  String  sSistema;
	public  String  sEmpresa;
	public  String  sRazon;
	public  String  sNif;
	public  String  sGestor;
	public  String  sClave;
	public  String  sOrdenador;
	public  String  sSesion;
	public  String  sTty;
	public  String  sImport;
	public  String  sUsuario; 
	public  String  sNombre; 
	public  String  sAlias; 
	public  String  sPassword;
	public  String  sImpresora;
	public  String  sFecha;
	public  String  sEjercicio;
	public  String  sOrigen;
	public  String  sAsociada;
	public  int     iCloseCon;
	public  int     iCloseIva;
	public  int     iCloseTes;
	public  int     iCloseAlm;
	public  int     iCloseFac;
	public  int     iCloseDep;
	public  int     iClosePed;
	public  String  sMenu;
	/**
	 * A menu entry is shown only if its own sEntorno contains this string.
	 */
	public  String	sEntorno;
	/**
	 * Menu entries whose level is above this value are hidden; the default 0 shows only level-0
	 * entries.
	 */
	public  int		iNivel;
	public  String  sPreCliente;
	public  String  sPreProveedor;
	public  String  sPreVendedor;
	
	public  String  sImgLogo;
	public  String  sImgUser;
	
	public User() 
	{		
		bLogin       = false;
		bDatabase    = true;
		sVersion     = "";
		sSistema     = "";
		sEmpresa     = "SIN";
		sRazon       = "";
		sNif         = "";
		sGestor      = "";
		sClave       = "<SERVER_KEY>";
		sOrdenador   = "";
		sSesion      = "";
		sTty         = "";
		sImport      = "";
		sUsuario     = ""; 
		sNombre      = ""; 
		sAlias       = ""; 
		sPassword    = "";
		sImpresora   = "default";
		sFecha       = "00/00/0000";
		sEjercicio   = "";
		sOrigen      = "";
		sAsociada    = "";
		iCloseCon    = 0;
		iCloseIva    = 0;
		iCloseTes    = 0;
		iCloseAlm    = 0;
		iCloseFac    = 0;
		iCloseDep    = 0;
		iClosePed    = 0;
		sMenu        = "";
		sEntorno     = "";
		iNivel       = 0;
		sPreCliente  = "C";
		sPreProveedor= "P";
		sPreVendedor = "418";
		
		sImgLogo     = "gesco.png";
		sImgUser     = "user.png";
	}
}
