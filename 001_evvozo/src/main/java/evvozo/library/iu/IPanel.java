/*
 * A panel with a left-aligned flow layout whose background is a vertical gradient between the two
 * colors of a Gradiant, read at construction.
 */
package evvozo.library.iu;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import evvozo.library.iu.colors.Gradiant;

public class IPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private Color xSuperior;
	private Color xInferior;

	/**
	 * The cast relies on JPanel's default FlowLayout, which is still in place when the constructor
	 * runs.
	 */
	public IPanel(final Gradiant xColor) {
		xSuperior = xColor.xSuperior;
		xInferior = xColor.xInferior;
		((FlowLayout) getLayout()).setAlignment(FlowLayout.LEFT);
	}

	@Override
	protected void paintComponent(final Graphics xGra) {
		super.paintComponent(xGra);
		final Graphics2D xGrafico = (Graphics2D) xGra;
		xGrafico.setPaint(new GradientPaint(0, 0, xSuperior, 0, getHeight(), xInferior));
		xGrafico.fillRect(0, 0, getWidth(), getHeight());
	}
}
