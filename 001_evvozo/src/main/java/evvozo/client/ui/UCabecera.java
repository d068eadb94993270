/*
 * Header panel with a logo on the left, a company name in the centre, and a user icon above a user
 * name on the right. Datos fills these widgets from a User. Clear puts back the same images and
 * texts the constructor starts with, so those defaults must be changed in both places together.
 */
package evvozo.client.ui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import evvozo.library.clases.User;
import evvozo.library.iu.IImage;
import evvozo.library.iu.IPanel;
import evvozo.library.iu.colors.Gradiant;

public class UCabecera extends IPanel {

	private static final long serialVersionUID = 1L;
	public JLabel lblEmpresa;
	public JLabel lblUser;
	public IImage imgLogo;
	public IImage imgUser;
	
	public UCabecera() {
		super(Gradiant.Gris());
		setLayout(new BorderLayout(0, 0));
		
		imgLogo = new IImage("gesco.png",Gradiant.Gris(),100,50);
		add(imgLogo,BorderLayout.WEST);
		
		lblEmpresa = new JLabel("GescoData");
		lblEmpresa.setHorizontalAlignment(SwingConstants.CENTER);
		lblEmpresa.setFont(new Font("Arial Black", Font.PLAIN, 24));
		add(lblEmpresa,BorderLayout.CENTER);
		
		IPanel pnlUser = new IPanel(Gradiant.Gris());
		pnlUser.setLayout(new BorderLayout(0, 0));
		// The empty border keeps the user block 2 pixels above the bottom edge and 15 pixels from
		// the right.
		pnlUser.setBorder(new EmptyBorder(0,0,2,15));
		add(pnlUser,BorderLayout.EAST);
		
		lblUser = new JLabel("Usuario");
		lblUser.setHorizontalAlignment(SwingConstants.CENTER);
		pnlUser.add(lblUser,BorderLayout.SOUTH);
		
		imgUser = new IImage("user.png",Gradiant.Gris(),32,32);
		pnlUser.add(imgUser,BorderLayout.CENTER);
	    
	}
	
	public void Clear() {
		imgLogo.setImage("gesco.png");
		imgUser.setImage("user.png");
		lblEmpresa.setText("GescoData");
		lblUser.setText("Usuario");		
	}

	/**
	 * Each of the four User fields goes straight to its widget, with no fallback for missing
	 * values.
	 */
	public void Datos(User xUser) {
		imgLogo.setImage(xUser.sImgLogo);
		imgUser.setImage(xUser.sImgUser);
		lblUser.setText(xUser.sUsuario);
		lblEmpresa.setText(xUser.sRazon);
	}
}
