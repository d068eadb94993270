package evvozo.library.iu.colors;

import java.awt.Color;

public class GColor {
	/**
     * Estilo de color para la columna de error de la lista
     *
     * @return Objeto Color (R=255,G=150,B=150)
     * 
     */
	public static Color Error(){
		return new Color (255,150,150);
	}
	/**
     * Estilo de color para la columna de aviso de la lista
     *
     * @return Objeto Color (R=150,G=240,B=240)
     * 
     */
	public static Color Aviso(){
		return new Color (150,240,240);
	}
	/**
     * Estilo de color para la columna de alerta de la lista
     *
     * @return Objeto Color (R=255,G=215,B=0)
     * 
     */
	public static Color Alerta(){
		return new Color (255,215,0);
	}
	/**
     * Estilo de color para la columna de notificación de la lista
     *
     * @return Objeto Color (R=140,G=255,B=190)
     * 
     */
	public static Color Notificacion(){
		return new Color (140,255,190);
	}
	/**
     * Estilo de color para la columna de edición de la lista
     *
     * @return Objeto Color (R=200,G=255,B=230)
     * 
     */
	public static Color Edit(){
		return new Color (200,255,230);
	}
}
