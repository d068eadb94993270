/*
 * Serializable pair of an image name and a text, both set through the constructor.
 */
package evvozo.library.clases;

import java.io.Serializable;

public class Texto implements Serializable
{
	private static final long	      serialVersionUID = 1L;
	
	public  String        sImage;
	public  String        sTexto;
	
	public Texto(String sImg, String sTxt) 
	{
		sImage = sImg;
		sTexto = sTxt;
	}
}
