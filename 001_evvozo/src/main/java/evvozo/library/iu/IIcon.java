/*
 * An image icon loaded from the library's bundled images folder and scaled smoothly to the given
 * size. If loading the named file throws, the default image is used and sName stays "default.png".
 */
package evvozo.library.iu;

import javax.swing.ImageIcon;

public class IIcon extends ImageIcon {
	private static final long serialVersionUID = 1L;

	public String sName = "default.png";

	public IIcon(String sIcon, int iW, int iH) {
		ImageIcon xIcon = null;
		try {
			xIcon = new ImageIcon(IImage.class.getResource("/evvozo/library/images/" + sIcon));
			sName = sIcon;
		} catch (Exception e) {
			xIcon = new ImageIcon(IImage.class.getResource("/evvozo/library/images/default.png"));
		}
		xIcon = new ImageIcon(xIcon.getImage().getScaledInstance(iW, iH, java.awt.Image.SCALE_SMOOTH));
		setImage(xIcon.getImage());
	}
}
