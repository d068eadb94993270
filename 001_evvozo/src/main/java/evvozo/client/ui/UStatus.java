/*
 * Orange status bar with a progress bar, an icon and a message on the left and centre, and
 * printer, date, terminal, company, import time and logo readouts on the right. Info sets the
 * message icon and text, with fallbacks for null. Datos fills the right-hand labels from a User
 * and marks the status as validated. Porcentaje moves the bar and colours it by the share reached.
 */
package evvozo.client.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import evvozo.library.clases.Texto;
import evvozo.library.clases.User;
import evvozo.library.iu.IImage;
import evvozo.library.iu.IPanel;
import evvozo.library.iu.colors.Gradiant;
import evvozo.library.net.Paquete;

public class UStatus extends IPanel {

	private static final long serialVersionUID = 1L;
	public JProgressBar barInfo;
	public IImage imgInfo;
	public JLabel lblInfo;
	public JLabel lblImpresora;
	public JLabel lblFecha;
	public JLabel lblTty;
	public JLabel lblEmpresa;
	public JLabel lblImport;
	public IImage imgLogo;
	
	public UStatus() {
		super(Gradiant.Naranja());
		setLayout(new BorderLayout(0, 0));
		
		IPanel pnlInfo = new IPanel(Gradiant.Naranja());
		// The cast only works while IPanel uses a FlowLayout; any other layout manager throws
		// ClassCastException here.
		FlowLayout layInfo = (FlowLayout) pnlInfo.getLayout();
		layInfo.setVgap(0);
		layInfo.setHgap(10);
		add(pnlInfo,BorderLayout.WEST);
		
		barInfo = new JProgressBar(0, 100);
		pnlInfo.add(barInfo);
		
		imgInfo = new IImage("accept.png",Gradiant.Naranja(),16,16);
		// FlowLayout ignores the WEST constraint, so the icon simply follows the progress bar in
		// insertion order.
		pnlInfo.add(imgInfo,BorderLayout.WEST);
		
		lblInfo = new JLabel("Informacion");
		lblInfo.setFont(new Font("Tahoma", Font.BOLD, 12));
		add(lblInfo,BorderLayout.CENTER);
		
		IPanel pnlCnx = new IPanel(Gradiant.Naranja());
		FlowLayout layCnx = (FlowLayout) pnlCnx.getLayout();
		layCnx.setVgap(0);
		layCnx.setHgap(10);
		add(pnlCnx,BorderLayout.EAST);

		//////////////////////Impresora//////////////////
		IImage IcoPrint = new IImage("print.png",Gradiant.Naranja(),16,16);
		pnlCnx.add(IcoPrint);
		
		lblImpresora = new JLabel("Impresora");
		pnlCnx.add(lblImpresora);
		
		/////////////////////Fecha/////////////////////
		IImage IcoFecha = new IImage("fecha.png",Gradiant.Naranja(),16,16);
		pnlCnx.add(IcoFecha);
		
		lblFecha = new JLabel("00/00/0000");
		pnlCnx.add(lblFecha);
		
		////////////////////TTY//////////////////////////
		IImage IcoLinux = new IImage("linux.png",Gradiant.Naranja(),16,16);
		pnlCnx.add(IcoLinux);
		
		lblTty = new JLabel("000");
		pnlCnx.add(lblTty);
		
		////////////////////Empresa//////////////////////////
		IImage IcoBase = new IImage("db.png",Gradiant.Naranja(),16,16);
		pnlCnx.add(IcoBase);
		
		lblEmpresa = new JLabel("AA00");
		pnlCnx.add(lblEmpresa);
		
		/////////////////////Fecha////////////////////////////
		lblImport = new JLabel("00/00/00 00:00");
		pnlCnx.add(lblImport);
		
		/////////////////////Logo/////////////////////////
		imgLogo = new IImage("gesco.png",Gradiant.Naranja(),32,16);
		pnlCnx.add(imgLogo);
	}
	
	public void Datos(User xUser) {
		Info("accept.png","Validado");
		lblImpresora.setText(xUser.sImpresora);
		lblFecha.setText(xUser.sFecha);
		lblImport.setText(xUser.sImport);
		lblTty.setText(xUser.sTty);
		lblEmpresa.setText(xUser.sEmpresa);
	}
	
	/**
	 * A null icon falls back to config.png and a null text to "Texto Nulo", so both widgets are
	 * updated on every call.
	 */
	public void Info(String sIcon,String sTexto) {
		if(sIcon!=null) {
			imgInfo.setImage(sIcon);
		}else {
			imgInfo.setImage("config.png");
		}
		if(sTexto!=null) {
			lblInfo.setText(sTexto);
		}else {
			lblInfo.setText("Texto Nulo");
		}
	}
	
	public void Info(Paquete xPqt) {
		// The packet's content must be a Texto, otherwise the cast throws ClassCastException.
		Texto xTexto=(Texto) xPqt.Clase();
		Info(xTexto.sImage,xTexto.sTexto);
	}
	
	public void Porcentaje(int iValue,int iTotal) {
		// Example: 50 of 200 gives 25, green; 120 of 200 gives 60, blue; 150 of 200 gives 75, red.
		// With iTotal of 0 or less the colour is left as it was, but the maximum and value are
		// still set.
		if(iTotal>0) {
			int iPor = (iValue*100)/iTotal;
			if (iPor<=33) {
				barInfo.setForeground(Color.green);
			}else if(iPor<=66) {
				barInfo.setForeground(Color.blue);
			}else {
				barInfo.setForeground(Color.red);
			}
		}
		barInfo.setMaximum(iTotal);
		barInfo.setValue(iValue);
	}
}
