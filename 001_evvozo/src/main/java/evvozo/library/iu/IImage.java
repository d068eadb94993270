/*
 * A gradient panel that shows one image as a label, scaled to a fixed width and height. Each
 * setImage overload clears the panel before adding the new label, then revalidates and repaints,
 * so each call replaces the previous image.
 */
package evvozo.library.iu;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import evvozo.library.iu.colors.Gradiant;
import evvozo.library.util.Imagen;

public class IImage extends IPanel {
	private static final long serialVersionUID = 1L;

	private int iWidth = 24;
	private int iHeight = 24;
	public String sName = "default.png";

	public IImage(String sImg, Gradiant xColor, int iW, int iH) {
		super(xColor);
		setBorder(null);
		iWidth = iW;
		iHeight = iH;
		setImage(sImg);
	}

	public void setImage(String sIcon) {
		removeAll();
		ImageIcon xIcon = null;
		try {
			// Names longer than 50 characters are treated as image data and handed to
			// Imagen.ToImage, and sName is left unchanged. Any failure falls back to the default
			// image.
			if (sIcon.length() > 50) {
				add(getImage(Imagen.ToImage(sIcon)));
			} else {
				xIcon = new ImageIcon(IImage.class.getResource("/evvozo/library/images/" + sIcon));
				sName = sIcon;
				add(getImage(xIcon));
			}
		} catch (Exception e) {
			xIcon = new ImageIcon(IImage.class.getResource("/evvozo/library/images/default.png"));
			add(getImage(xIcon));
		}
		validate();
		repaint();
	}
	
	public void setImage(ImageIcon xIcon) {
		removeAll();
		add(getImage(xIcon));
		validate();
		repaint();
	}
	
	public void setImage(Image xIcon) {
		removeAll();
		add(getImage(xIcon));
		validate();
		repaint();
	}
	
	private JLabel getImage(ImageIcon xIcon) {
		return new JLabel(new ImageIcon(xIcon.getImage().getScaledInstance(iWidth, iHeight, Image.SCALE_SMOOTH)));
	}
	
	private JLabel getImage(Image xImage) {
		return new JLabel(new ImageIcon(xImage.getScaledInstance(iWidth, iHeight, Image.SCALE_SMOOTH)));
	}
}
