/*
 * Serializable payload with a type tag, a string map and one object value; without a tag it
 * defaults to EData.Null. The three-argument constructor keeps the caller's map itself, so the
 * caller's later changes show here.
 */
package evvozo.library.clases;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import evvozo.library.enums.EData;

public class Data implements Serializable
{

	private static final long	          serialVersionUID	= 1L;
	
	public  EData      		              eData;
	public  Map<String, String>           hMap;
	public  Object                        oValor;
	
	public Data() 
	{
		hMap   = new HashMap<String, String>();
		oValor = null;
		eData  = EData.Null;
	}

	public Data(EData eDat) 
	{
		eData  = eDat;
		hMap   = new HashMap<String, String>();
		oValor = null;
	}
	
	public Data(EData eDat, Map<String, String> hMap) 
	{
		eData   = eDat;
		this.hMap   = hMap;
		oValor = null;
	}
}
