/*
 * Serializable table of rows (hValues), with column names in vNames, widths in vSizes and a field
 * name. Cells are read and written by column index or by name, and a cell whose string form
 * contains IIcon is handled through the icon's sName. With no rows, every accessor returns an
 * empty string or -1 instead of touching the list.
 */
package evvozo.library.clases;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import evvozo.library.enums.EData;
import evvozo.library.iu.IIcon;

public class Lista implements Serializable
{
	private static final long	      serialVersionUID = 1L;
	
	public EData      		            eData;
	public String                     sField;
	public String[]                   vNames;
	public int[]                      vSizes;
	public List<Object[]>             hValues;
	
	public Lista() 
	{
		eData    = EData.Null;
		sField   = "";
		vNames   = new String[0];
		vSizes   = new int[0];
		hValues  = new ArrayList<Object[]>();
	}
	
	public String get(int iRow, int iCol)
	{
		String sDato = "";
		
		if (hValues.size()>0)
		{
			if (String.valueOf(hValues.get(iRow)[iCol]).indexOf("IIcon")>=0)
				sDato = ((IIcon) hValues.get(iRow)[iCol]).sName;
			else
				sDato = String.valueOf(hValues.get(iRow)[iCol]);
		}
		
		return sDato;
	}
	
	/**
	 * The first column whose name matches is used; an unknown name gives an empty string.
	 */
	public String get(int iRow, String sName)
	{
		if (hValues.size()>0)
		{
			for (int iCol=0; iCol<vNames.length; iCol++)
				if (vNames[iCol].equals(sName))
					if (String.valueOf(hValues.get(iRow)[iCol]).indexOf("IIcon")>=0)
						return ((IIcon) hValues.get(iRow)[iCol]).sName;
					else
					    return String.valueOf(hValues.get(iRow)[iCol]);
			
			return "";
		}
		else
		    return "";
	}
	
	/**
	 * For an icon cell only the icon's name is replaced, so the same icon object stays in the row;
	 * the return value is the column index, or -1 when there are no rows.
	 */
	public int set(int iRow, int iCol, Object oValue)
	{
		if (hValues.size()>0)
		{
			if (String.valueOf(hValues.get(iRow)[iCol]).indexOf("IIcon")>=0)
			{
				((IIcon) hValues.get(iRow)[iCol]).sName = oValue.toString();
			}
			else
				hValues.get(iRow)[iCol] = oValue;
			
			return iCol;
		}
		else
		    return -1;
	}
	
	public int set(int iRow, String sName, Object oValue)
	{
		if (hValues.size()>0)
		{
			for (int iCol=0; iCol<vNames.length; iCol++)
				if (vNames[iCol].equals(sName))
				{
					if (String.valueOf(hValues.get(iRow)[iCol]).indexOf("IIcon")>=0)
					{
						((IIcon) hValues.get(iRow)[iCol]).sName = oValue.toString();
					}
					else
					    hValues.get(iRow)[iCol] = oValue;
					
					return iCol;
				}
			
			return -1;
		}
		else
		    return -1;
	}
	
	/**
	 * With duplicate values the last matching row wins, since the loop does not stop at the first
	 * hit; an unknown column or no rows gives -1.
	 */
	public int getRow(String sName, Object oValue)
	{
		int iSelect = -1;
		int iIndex  = -1;
		
		if (hValues.size()>0)
		{
			for (int iCol=0; iCol<vNames.length; iCol++)
				if (vNames[iCol].equals(sName))
				{
					iIndex = iCol;
					break;
				}
		}
		
		if (iIndex>=0)
		{
			for (int iRow=0; iRow<hValues.size() ; iRow++)
				if (hValues.get(iRow)[iIndex].equals(oValue))
					iSelect = iRow;
			
			return iSelect;
		}
		else
		    return iSelect;
		        
	}
	
	/**
	 * An empty table still gives an array shaped with one slot per column name.
	 */
	public Object[][] toArray()
	{
		if (hValues.size()>0)
		{
			Object[][] vValues = new Object[hValues.size()][];
			hValues.toArray(vValues);
		
			return vValues;
		}
		else
			return new Object[0][vNames.length];
	}
}
