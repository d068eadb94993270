package evvozo.library.iu.colors;

import java.awt.Color;

public class Gradiant {
	public Color xSuperior;
	public Color xInferior;
	
	// Gradiantes Simples
	/**
     * Estilo de gradiante de color Blanco
     *
     * @return Objeto Gradiant(S=Color(255,255,255), I=Color(205,205,205))
     * 
     */
	public static Gradiant Blanco(){
		Gradiant xGra = new Gradiant();
		xGra.xSuperior = new Color (255,255,255);
		xGra.xInferior = new Color (205,205,205);
		return xGra;
	}
	/**
     * Estilo de gradiante de color Gris
     *
     * @return Objeto Gradiant (S=Color(200,200,200), I=Color(150,150,150))
     * 
     */
	public static Gradiant Gris(){
		Gradiant xGra = new Gradiant();
		xGra.xSuperior = new Color (200,200,200);
		xGra.xInferior = new Color (150,150,150);
		return xGra;
	}
	/**
     * Estilo de gradiante de color Amarillo
     *
     * @return Objeto Gradiant (S=Color(255,255,205), I=Color(205,205,155))
     * 
     */
	public static Gradiant Amarillo(){
		Gradiant xGra = new Gradiant();
		xGra.xSuperior = new Color (255,255,205);
		xGra.xInferior = new Color (205,205,155);
		return xGra;
	}
	/**
     * Estilo de gradiante de color Azul
     *
     * @return Objeto Gradiant (S=Color(50,220,240), I=Color(0,180,190))
     * 
     */
	public static Gradiant Azul(){
		Gradiant xGra = new Gradiant();
		xGra.xSuperior = new Color (50,220,240);
		xGra.xInferior = new Color (0,180,190);
		return xGra;
	}
	/**
     * Estilo de gradiante de color Verde
     *
     * @return Objeto Gradiant (S=Color(102,205,170), I=Color(52,155,120))
     * 
     */
	public static Gradiant Verde(){
		Gradiant xGra = new Gradiant();
		xGra.xSuperior = new Color (102,205,170);
		xGra.xInferior = new Color (52,155,120);
		return xGra;
	}
	/**
     * Estilo de gradiante de color Naranja
     *
     * @return Objeto Gradiant (S=Color(255,153,51), I=Color(205,103,1))
     * 
     */
	public static Gradiant Naranja(){
		Gradiant xGra = new Gradiant();
		xGra.xSuperior = new Color (255,153,51);
		xGra.xInferior = new Color (205,103,1);
		return xGra;
	}
	/**
     * Estilo de gradiante de color Rojo
     *
     * @return Objeto Gradiant (S=Color(255,50,50), I=Color(205,0,0))
     * 
     */
	public static Gradiant Rojo(){
		Gradiant xGra = new Gradiant();
		xGra.xSuperior = new Color (255,50,50);
		xGra.xInferior = new Color (205,0,0);
		return xGra;
	}
}
