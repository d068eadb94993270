/*
 * A menu bar painted with a vertical gradient from the top color to the bottom color of the
 * Gradiant given at construction.
 */
package evvozo.library.iu;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JMenuBar;

import evvozo.library.iu.colors.Gradiant;

public class IMenuBar extends JMenuBar {
	private static final long serialVersionUID = 1L;

	private Color xSuperior;
	private Color xInferior;

	public IMenuBar(final Gradiant xColor) {
		xSuperior = xColor.xSuperior;
		xInferior = xColor.xInferior;
	}

	@Override
	protected void paintComponent(final Graphics xGra) {
		super.paintComponent(xGra);
		final Graphics2D xGrafico = (Graphics2D) xGra;
		// The fill runs after the default painting and covers the whole bar, from y 0 down to the
		// current height.
		xGrafico.setPaint(new GradientPaint(0, 0, xSuperior, 0, getHeight(), xInferior));
		xGrafico.fillRect(0, 0, getWidth(), getHeight());
	}
}
