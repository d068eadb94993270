/*
 * Serializable file payload holding a type tag, a string map, a list of rows and raw bytes. The
 * two constructors that take bytes leave hValues null. The three-argument constructor stores the
 * name under the key nombre, while the four-argument one keeps the caller's map itself.
 */
package evvozo.library.clases;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evvozo.library.enums.EData;

public class Fichero implements Serializable
{

	private static final long	    serialVersionUID = 1L;
	
	public  EData      		          eData;
	public  Map<String, String>       hMap;
	public  List<Object[]>            hValues;
	public  byte[]                    vDatos;
	
	public Fichero() 
	{
		eData    = EData.Null;
		hMap     = new HashMap<String, String>();
		hValues  = new ArrayList<Object[]>();
		vDatos   = null;
	}
	
	public Fichero(EData eDa)
	{
		eData    = eDa;
		hMap     = new HashMap<String, String>();
		hValues  = new ArrayList<Object[]>();
		vDatos   = null;
	}
	
	public Fichero(EData eDa, String sNom, byte[] vDat)
	{
		eData    = eDa;
		hMap     = new HashMap<String, String>();
		hMap.put("nombre", sNom);
		vDatos   = vDat;
	}
	
	public Fichero(EData eDa, Map<String, String> h, byte[] vDat)
	{
		eData    = eDa;
		hMap     = h;
		vDatos   = vDat;
	}

}
