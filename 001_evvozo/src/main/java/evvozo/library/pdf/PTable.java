/*
 * Writes an ITable to an A4 PDF file with iText, and acts as its own page-event listener so every
 * page gets a header (logo, company, title, date, time) and a footer (fixed image, page number).
 * Pdf opens the document, registers this object for page events, builds one grid with a repeating
 * title row, fills it with one cell per visible row and column, and closes with a "Fin" row.
 * Failures in Pdf and in the event handlers are all recorded in sError, which Pdf clears first and
 * returns, so an empty result means success.
 */
package evvozo.library.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import evvozo.library.iu.IIcon;
import evvozo.library.iu.IImage;
import evvozo.library.iu.ITable;
import evvozo.library.iu.table.CellColor;
import evvozo.library.util.Fecha;
import evvozo.library.util.Imagen;
import evvozo.library.util.Numero;

public class PTable extends PdfPageEventHelper {

	private ImageIcon xLogo;
	private String sEmpresa;
	private String sTitulo;
	/**
	 * Stays null until Pdf first runs; the page events write here too, so a header or footer
	 * failure shows up in Pdf's result without stopping the document.
	 */
	private String sError;
	/**
	 * Raised in onEndPage just before printing, so the first page shows 1; Pdf never resets it, so
	 * a reused instance continues the old numbering.
	 */
	private int iPagina;

	public PTable(ImageIcon xImg, String sEmp, String sTit) {
		xLogo = xImg;
		sEmpresa = sEmp;
		sTitulo = sTit;
		iPagina = 0;

	}

	public PTable(String sImg, String sEmp, String sTit) {

		sEmpresa = sEmp;
		sTitulo = sTit;
		iPagina = 0;

		try {
			// Long strings carry the encoded image itself, short ones name a bundled resource
			if (sImg.length() > 50) {
				xLogo = new ImageIcon(Imagen.ToImage(sImg));
			} else {
				xLogo = new ImageIcon(IImage.class.getResource("/evvozo/library/images/" + sImg));
			}
		} catch (Exception e) {
			// Any exception while loading, such as a null sImg, falls back to the bundled default
			// image.
			xLogo = new ImageIcon(IImage.class.getResource("/evvozo/library/images/default.png"));
		}
	}

	/**
	 * Gives the same text Pdf returned, or null before any Pdf call.
	 */
	public String Error() {
		return sError;
	}

	@Override
	public void onStartPage(PdfWriter xWriter, Document xDoc) {
		super.onStartPage(xWriter, xDoc);
		PdfPCell xCell = null;

		try {
			PdfPTable xCab = new PdfPTable(3);
			xCab.setSpacingAfter(10);
			xCab.setWidthPercentage(100);
			xCab.setWidths(new int[] { 160, 500, 160 });

			Image xImage = Image.getInstance(xLogo.getImage(), null);
			xImage.scaleToFit(120, 40);

			xCell = new PdfPCell(xImage);
			xCell.setRowspan(2);
			xCell.setBorder(PdfPCell.NO_BORDER);
			xCab.addCell(xCell);

			xCell = new PdfPCell(new Phrase(sEmpresa, PFont.getHelvetica(18, Font.BOLD)));
			xCell.setBorder(PdfPCell.NO_BORDER);
			xCab.addCell(xCell);

			xCell = new PdfPCell(new Phrase("Fecha: " + Fecha.Sistema(), PFont.getHelvetica(6)));
			xCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			xCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			xCell.setBorder(PdfPCell.NO_BORDER);
			xCab.addCell(xCell);

			xCell = new PdfPCell(new Phrase(sTitulo, PFont.getHelvetica(12, Font.BOLD, BaseColor.BLUE)));
			xCell.setBorder(PdfPCell.NO_BORDER);
			xCab.addCell(xCell);

			xCell = new PdfPCell(new Phrase("Hora: " + Fecha.Hora(), PFont.getHelvetica(6)));
			xCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			xCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			xCell.setBorder(PdfPCell.NO_BORDER);
			xCab.addCell(xCell);

			xDoc.add(xCab);

		} catch (Exception e) {
			sError = e.toString();
		}
	}

	@Override
	public void onEndPage(PdfWriter xWriter, Document xDoc) {
		super.onEndPage(xWriter, xDoc);
		PdfPCell xCell = null;
		try {
			PdfPTable xPie = new PdfPTable(2);
			xPie.setWidthPercentage(100);
			xPie.setWidths(new int[] { 100, 700 });

			Image xImage = Image.getInstance(PTable.class.getResource("/evvozo/library/images/gescopie.png"));
			xImage.scaleToFit(60, 20);

			xCell = new PdfPCell(xImage);
			xCell.setBorder(PdfPCell.NO_BORDER);
			xPie.addCell(xCell);

			xCell = new PdfPCell(new Phrase("Pagina: " + (++iPagina), PFont.getHelvetica(6)));
			xCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			xCell.setBorder(PdfPCell.NO_BORDER);
			xPie.addCell(xCell);

			// writeSelectedRows needs an absolute width; for portrait A4 this gives (595 - 20 -
			// 20) * 100 / 100 = 555 points.
			if (xPie.getTotalWidth() == 0) {
				xPie.setTotalWidth((xDoc.right() - xDoc.left()) * xPie.getWidthPercentage() / 100);
			}

			// Rows are drawn downward from the given y; with the 40-point bottom margin the top
			// sits at 40 + height - 30, so the footer ends 10 points above the page edge.
			xPie.writeSelectedRows(0, -1, xDoc.left(), xDoc.bottom() + xPie.getTotalHeight() - 30, xWriter.getDirectContent());
		} catch (Exception e) {
			sError = e.toString();
		}
	}

	/**
	 * bRotate selects landscape; the 40-point bottom margin leaves room for the footer drawn in
	 * onEndPage.
	 */
	public String Pdf(ITable xTable, String sFile, boolean bRotate) {
		Document xDoc = null;
		PdfPCell xCell = null;

		sError = "";

		if (bRotate) {
			xDoc = new Document(PageSize.A4.rotate(), 20, 20, 20, 40);
		} else {
			xDoc = new Document(PageSize.A4, 20, 20, 20, 40);
		}

		try {
			PdfWriter xWriter = PdfWriter.getInstance(xDoc, new FileOutputStream(sFile));
			// Registered before open so the header and footer apply from the first page on.
			xWriter.setPageEvent(this);
			xDoc.open();

			PdfPTable xGrid = new PdfPTable(xTable.getColumnCount());
			xGrid.setWidthPercentage(100);
			xGrid.setHorizontalAlignment(Element.ALIGN_LEFT);
			// getColumnWidth must return one width per column; otherwise iText throws and the
			// error ends up in sError.
			xGrid.setWidths(xTable.getColumnWidth());

			for (int iCol = 0; iCol < xTable.getColumnCount(); iCol++) {
				xCell = new PdfPCell(new Phrase(xTable.getColumnModel().getColumn(iCol).getHeaderValue().toString(), PFont.getHelvetica(7, Font.BOLD)));
				xCell.setBorder(PdfPCell.NO_BORDER);
				xCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
				xGrid.addCell(xCell);
			}

			// Makes the column-title row repeat at the top of every page the grid spans.
			xGrid.setHeaderRows(1);

			for (int iOld = 0; iOld < xTable.getRowCount(); iOld++) {
				// Rows follow the on-screen order, so any sorting or filtering carries into the
				// PDF, while values are read from the model by the converted index.
				int iRow = xTable.convertRowIndexToModel(iOld);

				for (int iCol = 0; iCol < xTable.getColumnCount(); iCol++) {

					if (xTable.getColumnClass(iCol) == Icon.class) {
						Image xIcon = Image.getInstance(((IIcon) xTable.getModel().getValueAt(iRow, iCol)).getImage(), null);
						xIcon.scaleToFit(10, 10);
						xCell = new PdfPCell(xIcon);
						xCell.setBorder(PdfPCell.NO_BORDER);
						xCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						xCell.setPaddingTop(2);
						xCell.setPaddingRight(5);
						xGrid.addCell(xCell);

					} else if (xTable.getColumnClass(iCol) == Boolean.class) {

						// The value's text decides: "true" in any case shows the check image,
						// anything else an empty cell.
						if (Boolean.valueOf(xTable.getModel().getValueAt(iRow, iCol).toString())) {
							Image xIcon = Image.getInstance(PTable.class.getResource("/evvozo/library/images/accept.png"));
							xIcon.scaleToFit(10, 10);
							xCell = new PdfPCell(xIcon);
							xCell.setBorder(PdfPCell.NO_BORDER);
							xCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							xCell.setPaddingTop(2);
							xCell.setPaddingRight(5);
							xGrid.addCell(xCell);
						} else {
							xCell = new PdfPCell(new Phrase("", PFont.getHelvetica(8)));
							xCell.setBorder(PdfPCell.NO_BORDER);
							xCell.setPaddingTop(2);
							xGrid.addCell(xCell);
						}

					} else {

						Object oValue = xTable.getModel().getValueAt(iRow, iCol);

						if (oValue != null) {
							Font xFont = PFont.getHelvetica(8);
							CellColor xColor = xTable.getCellColor(iRow, iCol);

							// Only an exact RGB match with one of ten iText colours is kept,
							// anything else prints black; without a CellColor or foreground the
							// black from getHelvetica stays.
							if (xColor != null) {
								if (xColor.xFore != null) {
									if (xColor.xFore.getRGB() == BaseColor.BLACK.getRGB()) {
										xFont.setColor(BaseColor.BLACK);
									} else if (xColor.xFore.getRGB() == BaseColor.BLUE.getRGB()) {
										xFont.setColor(BaseColor.BLUE);
									} else if (xColor.xFore.getRGB() == BaseColor.RED.getRGB()) {
										xFont.setColor(BaseColor.RED);
									} else if (xColor.xFore.getRGB() == BaseColor.MAGENTA.getRGB()) {
										xFont.setColor(BaseColor.MAGENTA);
									} else if (xColor.xFore.getRGB() == BaseColor.GRAY.getRGB()) {
										xFont.setColor(BaseColor.GRAY);
									} else if (xColor.xFore.getRGB() == BaseColor.GREEN.getRGB()) {
										xFont.setColor(BaseColor.GREEN);
									} else if (xColor.xFore.getRGB() == BaseColor.WHITE.getRGB()) {
										xFont.setColor(BaseColor.WHITE);
									} else if (xColor.xFore.getRGB() == BaseColor.YELLOW.getRGB()) {
										xFont.setColor(BaseColor.YELLOW);
									} else if (xColor.xFore.getRGB() == BaseColor.ORANGE.getRGB()) {
										xFont.setColor(BaseColor.ORANGE);
									} else if (xColor.xFore.getRGB() == BaseColor.CYAN.getRGB()) {
										xFont.setColor(BaseColor.CYAN);
									} else {
										xFont.setColor(BaseColor.BLACK);
									}
								}
							}

							// Whole and 2- or 3-decimal formats are edited through Numero and
							// right-aligned; other formats print the plain text, left-aligned.
							switch (xTable.getColumFormat(iCol)) {
							case Entero:
								xCell = new PdfPCell(new Phrase(Numero.Edit0Dec(oValue.toString()), xFont));
								xCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								break;
							case Decimal2:
								xCell = new PdfPCell(new Phrase(Numero.Edit2Dec(oValue.toString()), xFont));
								xCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								break;
							case Decimal3:
								xCell = new PdfPCell(new Phrase(Numero.Edit3Dec(oValue.toString()), xFont));
								xCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								break;
							default:
								xCell = new PdfPCell(new Phrase(oValue.toString(), xFont));
								break;
							}

						} else {
							// A null still gets an empty cell, so every row keeps its column count
							// and later cells don't shift into the wrong columns.
							xCell = new PdfPCell(new Phrase("", PFont.getHelvetica(8)));
						}

						xCell.setBorder(PdfPCell.NO_BORDER);
						xCell.setPaddingTop(2);
						xGrid.addCell(xCell);

					}

				}

			}

			xCell = new PdfPCell(new Phrase("Fin", PFont.getHelvetica(8)));
			xCell.setBorder(PdfPCell.NO_BORDER);
			xCell.setColspan(xTable.getColumnCount());
			xGrid.addCell(xCell);

			xDoc.add(xGrid);

		} catch (Exception e) {
			e.printStackTrace();
			sError = e.toString();
		} finally {
			// Closing on both paths still fires the events for the last page and finishes the
			// writer.
			if (xDoc != null) {
				xDoc.close();
			}
		}

		return sError;
	}

}
