package evvozo.library.clases;

import java.io.Serializable;

/**
 * A user-to-user message. Dates are kept as text, and all strings start empty with no attachment.
 */
public class Mensaje implements Serializable
{
	private static final long  serialVersionUID = 1L;
	
	public  String        sUEnvia;   // usuario que envia
	public  String        sURecibe;  // usuario que recibe
	public  String        sFEnvia;   // fecha de envio
	public  String        sFRecibe;  // fecha de recepcion
	public  String        sFLee;     // fecha de lectura
	public  String        sTexto;    // texto del mensaje
	public  Object        oDocum;    // documento adjunto
	
	public Mensaje()
	{
		sUEnvia  = "";
		sURecibe = "";
		sFEnvia  = "";
		sFRecibe = "";
		sFLee    = "";
		sTexto   = "";
		oDocum   = null;
	}
}
