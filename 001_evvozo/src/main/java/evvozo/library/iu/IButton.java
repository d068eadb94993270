/*
 * Button drawn over a vertical colour gradient. Each constructor loads its icon from the classpath
 * and calls initialize, which copies the gradient's two colours and sets margins and alignment for
 * the EButton shape. paintComponent then fills a plain or rounded rectangle with that gradient
 * before the normal text and icon painting. The key and the icon name are kept for callers to read
 * back.
 */
package evvozo.library.iu;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import evvozo.library.enums.EButton;
import evvozo.library.iu.colors.Gradiant;

public class IButton extends JButton {
	private static final long serialVersionUID = 1L;
	
	private	Color		xSuperior;
	private	Color		xInferior;
	private EButton		eButton;
	/**
	 * Set only by the constructor that takes a key; the others leave it 0.
	 */
	private int			iKey;
	private String		sImage;
	
	public	IButton(String sIcon, Gradiant xColor, EButton eButton) {
		// Icons load from the classpath folder /evvozo/library/images/.
		super(new ImageIcon(IButton.class.getResource("/evvozo/library/images/" + sIcon)));
		this.sImage		= sIcon;

		initialize(xColor, eButton);
	}

	public	IButton(String sValue, String sIcon, Gradiant xColor, EButton eButton) {
		super(sValue, new ImageIcon(IButton.class.getResource("/evvozo/library/images/" + sIcon)));
		this.sImage		= sIcon;
		
		initialize(xColor, eButton);
	}

	public	IButton(int iKey, String sValue, String sIcon, Gradiant xColor, EButton eButton) {
		super(sValue, new ImageIcon(IButton.class.getResource("/evvozo/library/images/" + sIcon)));
		this.iKey		= iKey;
		this.sImage		= sIcon;
		
		initialize(xColor, eButton);
	}

	private	void initialize(Gradiant xColor, EButton eButton) {
		this.eButton = eButton;
		xSuperior = xColor.xSuperior;
		xInferior = xColor.xInferior;
		
		// With the look-and-feel background fill turned off, the gradient drawn in paintComponent
		// stays visible.
		setContentAreaFilled(false);
		switch (eButton) {
		case Bar:
			setMargin(new Insets(0, 2, 0, 0));
			// Lets a Bar button stretch to any width in a box layout while its height stays at the
			// minimum.
			setMaximumSize(new Dimension(Integer.MAX_VALUE, getMinimumSize().height));
			setHorizontalAlignment(SwingConstants.LEFT);
			break;
		case Cuadrado:
			setMargin(new Insets(0, 0, 0, 2));
			setHorizontalAlignment(SwingConstants.LEFT);
			break;
		case Redondo:
			setMargin(new Insets(0, 2, 0, 2));
			setBorderPainted(false);
			setHorizontalAlignment(SwingConstants.LEFT);
			break;
		case Menu:
			setMargin(new Insets(2,5,0,5));
			setIconTextGap(0);
			setVerticalTextPosition(SwingConstants.BOTTOM);
			setVerticalAlignment(SwingConstants.TOP);
			setHorizontalTextPosition(SwingConstants.CENTER);
			break;
		}

		// Shows a hand cursor while the pointer is over the button and restores the default cursor
		// on exit.
		addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}
			@Override
			public void mouseEntered(MouseEvent arg0) {
				setCursor( new Cursor(Cursor.HAND_CURSOR ) );
			}
			@Override
			public void mouseExited(MouseEvent arg0) {
				setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
			}
			@Override
			public void mousePressed(MouseEvent e) {
			}
			@Override
			public void mouseReleased(MouseEvent e) {
			}
		});
	}
	
	@Override
	protected void paintComponent(Graphics xGra) {
		Graphics2D xGrafico = (Graphics2D) xGra;
		// The gradient runs from the top colour at y 0 to the bottom colour at the full height.
		xGrafico.setPaint(new GradientPaint(0, 0, xSuperior, 0, getHeight(), xInferior));
		switch (eButton) {
		case Bar:
		case Cuadrado:
			xGrafico.fillRect(0, 0, getWidth(), getHeight());
			break;
		case Redondo:
		case Menu:
			xGrafico.fillRoundRect(0, 0, getWidth(), getHeight(), 10, 10);
			break;
		}
		 		
		// Called after the fill so the icon and text are drawn over it.
		super.paintComponent(xGra);
	}
	
	public	void setImage(String sIcon) {
		sImage		= sIcon;
		try {
			// A missing resource makes the icon constructor throw, and the catch loads default.png
			// instead.
			setIcon(new ImageIcon(IButton.class.getResource("/evvozo/library/images/" + sIcon)));
		} catch (Exception e) {
			setIcon(new ImageIcon(IButton.class.getResource("/evvozo/library/images/default.png")));
		}
		validate();
		repaint();
	}

	public	String getImage() {
		return sImage;
	}
	
	public	boolean isImage(String sIcon) {
		return sImage.equals(sIcon);
	}
	
	public int getKey() {
		return iKey;
	}
}
