/*
 * Exports an ITable to a one-sheet .xls workbook with Apache POI: a bold blue header row built
 * from the model's column names, then one sheet row per model row. Each cell's font colour comes
 * from matching its foreground colour against iText BaseColor constants, and the column format
 * decides between numeric and text cells. Excel returns the error text, empty on success, and
 * keeps it in sError so Error() can read it until the next export.
 */
package evvozo.library.excel;

import com.itextpdf.text.BaseColor;

import java.io.FileOutputStream;

import javax.swing.Icon;
import javax.swing.table.TableModel;

import evvozo.library.enums.EFormat;
import evvozo.library.iu.ITable;
import evvozo.library.iu.table.CellColor;
import evvozo.library.util.Numero;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class XTable {
	/**
	 * Empty means the last export succeeded; otherwise it holds the exception text.
	 */
	private String sError="";
	
	/**
	 * @return Devolver el último error.
	 */
	public String Error()
	{
		return this.sError;
	}
	
	/**
	 * Copiar la tabla en Excel.
	 */
	public String Excel(ITable xTable,String sFile,String sName)
	{ 
		int iHeader=0;
		int iRow=0,iCol=0;
		// Cleared first so a previous failure is not reported for this export.
		this.sError="";
		try
		{
			// HSSFWorkbook writes the binary .xls format, so only one sheet is created and it is
			// renamed at index 0.
			Workbook xWork = new HSSFWorkbook();
			Sheet  xSheet = xWork.createSheet(); 
			xWork.setSheetName(0, sName);
			
			//modelo
			TableModel xModel=xTable.getModel();
			//fuente de texto
			Font xFontBlueBold=xSheet.getWorkbook().createFont();
			// These styles are built once and shared by every cell, so the workbook holds a fixed
			// eight styles however many cells are written; the bold one is used only for headers.
			xFontBlueBold.setFontName("Arial");
			xFontBlueBold.setBoldweight(Font.BOLDWEIGHT_BOLD);
			xFontBlueBold.setColor(IndexedColors.BLUE.index);
			CellStyle xStyleBlueBold=xSheet.getWorkbook().createCellStyle();
			xStyleBlueBold.setFont(xFontBlueBold);
			//fuente de texto
			Font xFontBlack=xSheet.getWorkbook().createFont();
			xFontBlack.setFontName("Arial");
			xFontBlack.setColor(IndexedColors.BLACK.index);
			CellStyle xStyleBlack=xSheet.getWorkbook().createCellStyle();
			xStyleBlack.setFont(xFontBlack);
			//fuente de texto
			Font xFontBlue=xSheet.getWorkbook().createFont();
			xFontBlue.setFontName("Arial");
			xFontBlue.setColor(IndexedColors.BLUE.index);
			CellStyle xStyleBlue=xSheet.getWorkbook().createCellStyle();
			xStyleBlue.setFont(xFontBlue);
			//fuente de texto
			Font xFontRed=xSheet.getWorkbook().createFont();
			xFontRed.setFontName("Arial");
			xFontRed.setColor(IndexedColors.RED.index);
			CellStyle xStyleRed=xSheet.getWorkbook().createCellStyle();
			xStyleRed.setFont(xFontRed);
			//fuente de texto
			Font xFontGreen=xSheet.getWorkbook().createFont();
			xFontGreen.setFontName("Arial");
			xFontGreen.setColor(IndexedColors.GREEN.index);
			CellStyle xStyleGreen=xSheet.getWorkbook().createCellStyle();
			xStyleGreen.setFont(xFontGreen);
			//fuente de texto
			Font xFontWhite=xSheet.getWorkbook().createFont();
			xFontWhite.setFontName("Arial");
			xFontWhite.setColor(IndexedColors.WHITE.index);
			CellStyle xStyleWhite=xSheet.getWorkbook().createCellStyle();
			xStyleWhite.setFont(xFontWhite);
			//fuente de texto
			Font xFontYellow=xSheet.getWorkbook().createFont();
			xFontYellow.setFontName("Arial");
			xFontYellow.setColor(IndexedColors.YELLOW.index);
			CellStyle xStyleYellow=xSheet.getWorkbook().createCellStyle();
			xStyleYellow.setFont(xFontYellow);
			//fuente de texto
			Font xFontOrange=xSheet.getWorkbook().createFont();
			xFontOrange.setFontName("Arial");
			xFontOrange.setColor(IndexedColors.ORANGE.index);
			CellStyle xStyleOrange=xSheet.getWorkbook().createCellStyle();
			xStyleOrange.setFont(xFontOrange);
			
			//anchuras columnas
			int[] viWidths=xTable.getColumnWidth();
			//asigna cabeceras
			Row xHRow=xSheet.createRow(0);
			// viWidths is indexed by model column, so it needs at least getColumnCount() entries;
			// a shorter array throws, and the error text is returned with no file written.
			for (iHeader=0;iHeader<xModel.getColumnCount();iHeader++) 
			{
				Cell xHCell=xHRow.createCell(iHeader);
				xHCell.setCellValue(xModel.getColumnName(iHeader));
				xHCell.setCellStyle(xStyleBlueBold);
				// POI widths are in 1/256 of a character, so a width of 100 becomes 4000 units,
				// about 15.6 characters.
				xSheet.setColumnWidth(iHeader, viWidths[iHeader]*40);
			}
			//recorremos la table
			for (iRow=0;iRow<xModel.getRowCount();iRow++) 
			{
				//nueva linea
				Row xRow=xSheet.createRow(iRow+1);
				// Sheet row iRow+1 is used because row 0 holds the headers.
				for (iCol=0;iCol<xTable.getColumnCount();iCol++) 
				{
					//nueva celda
					Cell xCell=xRow.createCell(iCol);
					//obtenemos el dato
					Object oValue=xTable.getModel().getValueAt(iRow, iCol);
					// Null values become empty text cells with the default style.
					if (oValue!=null) 
					{
						//muestra columna
						if (xTable.getColumnClass(iCol)==Icon.class) 
						{
							// Icon columns cannot be exported and are written as empty text.
							xCell.setCellValue("");
						}
						else
						{
							//logico?
							if (xTable.getColumnClass(iCol)==Boolean.class) xCell.setCellValue(Boolean.valueOf(oValue.toString()));
							//resto de campos
							else
							{
								//atributos de la celda
								CellColor xColor=xTable.getCellColor(iRow, iCol);
								// Without a foreground colour the cell keeps the default style.
								// Colours are matched by RGB: magenta maps to red, gray to black,
								// cyan to blue, and any unmatched colour to black.
								if (xColor!=null && xColor.xFore!=null)
								{
									//color standard
									if (xColor.xFore.getRGB()==BaseColor.BLACK.getRGB()) 	 		xCell.setCellStyle(xStyleBlack);
									else if (xColor.xFore.getRGB()==BaseColor.BLUE.getRGB()) 	 	xCell.setCellStyle(xStyleBlue);
									else if (xColor.xFore.getRGB()==BaseColor.RED.getRGB())  	 	xCell.setCellStyle(xStyleRed);	 
									else if (xColor.xFore.getRGB()==BaseColor.MAGENTA.getRGB())  xCell.setCellStyle(xStyleRed);	 
									else if (xColor.xFore.getRGB()==BaseColor.GRAY.getRGB()) 	 	xCell.setCellStyle(xStyleBlack);	 
									else if (xColor.xFore.getRGB()==BaseColor.GREEN.getRGB()) 	 	xCell.setCellStyle(xStyleGreen);
									else if (xColor.xFore.getRGB()==BaseColor.WHITE.getRGB()) 	 	xCell.setCellStyle(xStyleWhite);	 
									else if (xColor.xFore.getRGB()==BaseColor.YELLOW.getRGB()) 	 xCell.setCellStyle(xStyleYellow);	 
									else if (xColor.xFore.getRGB()==BaseColor.ORANGE.getRGB()) 	 xCell.setCellStyle(xStyleOrange);	 
									else if (xColor.xFore.getRGB()==BaseColor.CYAN.getRGB()) 	 	xCell.setCellStyle(xStyleBlue);
									else									 	xCell.setCellStyle(xStyleBlack);
								  }
								
								//cargamos numericos
								switch(xTable.getColumFormat(iCol))
								{
									// The edited text must parse as a double; a
									// NumberFormatException aborts the whole export through the
									// outer catch.
									case Entero:
										xCell.setCellValue(Double.valueOf(Numero.Edit0Dec(oValue.toString())));
										break;
									case Decimal2:
										xCell.setCellValue(Double.valueOf(Numero.Edit2Dec(oValue.toString())));
										break;
									case Decimal3:
										xCell.setCellValue(Double.valueOf(Numero.Edit3Dec(oValue.toString())));
										break;
									default:
										// Every other format, including Texto and Fecha, is
										// written as the value's toString().
										xCell.setCellValue(oValue.toString());
								}
							}
						}
					}
					else xCell.setCellValue("");
				}
			}
			
			//vuelco final del libro
			FileOutputStream xFile = new FileOutputStream(sFile);
			// The output file is opened only after all cells are filled, so a failure in the loops
			// leaves any existing file untouched.
			xWork.write(xFile);
			xFile.close();
			
		} catch (Exception e) 
		{
			// Any failure ends the export, and its text becomes the return value.
			this.sError=e.toString();
		}
		return this.sError;
	}
	
	
}
