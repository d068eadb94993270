/*
 * Builds iText Font objects in the Courier, Helvetica and Times Roman families for the PDF code.
 * Each family has three overloads: size alone gives a normal black font, size and style gives a
 * black font in that style, and the third also takes the colour. Every call returns a new Font, so
 * callers such as PTable may recolour it without affecting other cells.
 */
package evvozo.library.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;

public class PFont {
	public static Font getCourier(int iSize) {
	    Font xFont = new Font(FontFamily.COURIER, iSize, Font.NORMAL);
	    xFont.setColor(BaseColor.BLACK);	    
	    return xFont;
	}
	
	/**
	 * iEstilo goes straight to the Font constructor, so it takes Font style constants such as
	 * Font.BOLD, which can be OR-ed together.
	 */
	public static Font getCourier(int iSize, int iEstilo) {
	    Font xFont = new Font(FontFamily.COURIER, iSize, iEstilo);
	    xFont.setColor(BaseColor.BLACK);
	    return xFont;
	}
	
	public static Font getCourier(int iSize, int iEstilo, BaseColor xColor) {
		Font xFont = new Font(FontFamily.COURIER, iSize, iEstilo);
		xFont.setColor(xColor);
		return xFont;
	}
	
	public static Font getHelvetica(int iSize) {
	    Font xFont = new Font(FontFamily.HELVETICA, iSize, Font.NORMAL);
	    xFont.setColor(BaseColor.BLACK);
	    return xFont;
	}
	
	public static Font getHelvetica(int iSize, int iEstilo) {
	    Font xFont = new Font(FontFamily.HELVETICA, iSize, iEstilo);
	    xFont.setColor(BaseColor.BLACK);
	    return xFont;
	}
	
	public static Font getHelvetica(int iSize, int iEstilo, BaseColor xColor) {
		Font xFont = new Font(FontFamily.HELVETICA, iSize, iEstilo);
		xFont.setColor(xColor);
		return xFont;
	}
	
	public static Font getTime(int iSize) {
	    Font xFont = new Font(FontFamily.TIMES_ROMAN, iSize, Font.NORMAL);
	    xFont.setColor(BaseColor.BLACK);
	    return xFont;
	}
	
	public static Font getTime(int iSize, int iEstilo) {
	    Font xFont = new Font(FontFamily.TIMES_ROMAN, iSize, iEstilo);
	    xFont.setColor(BaseColor.BLACK);
	    return xFont;
	}
	
	public static Font getTime(int iSize, int iEstilo, BaseColor xColor) {
		Font xFont = new Font(FontFamily.TIMES_ROMAN, iSize, iEstilo);
		xFont.setColor(xColor);
		return xFont;
	}

}
