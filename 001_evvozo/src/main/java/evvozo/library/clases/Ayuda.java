/*
 * Groups four public arrays of texts, widths and flags; the constructor leaves all of them null.
 */
package evvozo.library.clases;

public class Ayuda
{
	public String[]  vsCabecera;
	public String[]  vsFiltro;
	public int[]     viWidth;
	public boolean[] vbDate;
	
	public Ayuda()
	{
		vsCabecera = null;
		vsFiltro   = null;
		viWidth    = null;
		vbDate     = null;
	}
}
