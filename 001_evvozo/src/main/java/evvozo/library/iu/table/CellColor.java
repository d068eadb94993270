/*
 * Styling for one table cell at iRow, iCol; one constructor sets only the foreground, the other an
 * error text and background.
 */
package evvozo.library.iu.table;

import java.awt.Color;

public class CellColor {
	public String sError = "";
	public Color xFore = null;
	public Color xBack = null;
	public int iRow = 0;
	public int iCol = 0;
	
	public CellColor(Color xFor, int iR, int iC){
		xFore = xFor;
		iRow = iR;
		iCol = iC;
	}
	public CellColor(String sErr, Color xBac, int iR, int iC){
		sError = sErr;
		xBack = xBac;
		iRow = iR;
		iCol = iC;
	}
}
