/*
 * Internal frame that forms build on, with a menu bar, a padded body panel in the centre and a
 * bottom status strip. The strip holds a progress bar, a status icon, a message label and a label
 * listing the form name with its active processes. A tab button brings the frame to the front, and
 * Info writes non-empty messages to a log folder under the working directory. On closing, a parent
 * form's status is reset and Close asks xGlobal to close this form's id, so xGlobal must be
 * assigned by then.
 */
package evvozo.library.iu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import evvozo.library.client.Global;
import evvozo.library.enums.EButton;
import evvozo.library.gestion.Log;
import evvozo.library.iu.colors.Gradiant;
import evvozo.library.net.Paquete;

public class IDialog extends JInternalFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Form id of the parent; 0 means there is none, and only a positive id gets its status reset
	 * on close.
	 */
	protected int			iPadre;
	protected int			iForm;
	protected String		sForm;
	protected String		sPathLog;
	protected List<String> 	hProcesos;
	protected Global		xGlobal;

	protected IMenuBar		barMenu;
	protected JPanel		pnlBody;
	
	protected IImage		imgInfo;
	protected JLabel		lblInfo;
	protected JLabel		lblForm;
	protected IButton		btnTab;
	protected JProgressBar	barInfo;
	private Point			xPoint;
	/**
	 * Keeps the closing work to a single run even if the close event arrives again.
	 */
	private	boolean			bClosed = false;
	
	public IDialog(int iFrm, String sIcon, String sFrm, String sTab, String sTitle) {

		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent arg0) {
				validate();
				repaint();
			}
		});

		setFrameIcon(new IIcon(sIcon, 16, 16));
		setTitle(sTitle);
		setResizable(true);
		setMaximizable(true);
		setClosable(true);

		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosed(InternalFrameEvent arg0) {
				if (!bClosed) {
					bClosed = true;
					if (iPadre > 0) xGlobal.Info(iPadre, "null.png", "");
					Close();
				}
			}
		});
		
		iForm		= iFrm;
		iPadre		= 0;
		sForm		= sFrm;
		hProcesos	= new ArrayList<String>();

		btnTab = new IButton(iForm, sTab, sIcon, Gradiant.Verde(), EButton.Cuadrado);
		btnTab.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				moveToFront();
			}
		});
		
		barMenu = new IMenuBar(Gradiant.Amarillo());
		setJMenuBar(barMenu);
		
		IPanel pnlInfo = new IPanel(Gradiant.Gris());
		pnlInfo.setLayout(new BorderLayout(10, 0));
		getContentPane().add(pnlInfo, BorderLayout.SOUTH);

		barInfo = new JProgressBar(0, 100);
		barInfo.setPreferredSize(new Dimension(50, 4));
		pnlInfo.add(barInfo, BorderLayout.NORTH);

		imgInfo = new IImage("accept.png", Gradiant.Gris(), 16, 16);
		FlowLayout flowLayout = (FlowLayout) imgInfo.getLayout();
		flowLayout.setHgap(2);
		flowLayout.setAlignment(FlowLayout.CENTER);
		flowLayout.setVgap(2);
		pnlInfo.add(imgInfo, BorderLayout.WEST);

		lblForm = new JLabel(sForm + "  ");
		lblForm.setForeground(Color.blue);
		lblForm.setFont(new Font("Tahoma", Font.PLAIN, 12));
		pnlInfo.add(lblForm, BorderLayout.EAST);

		lblInfo = new JLabel("OK");
		lblInfo.setFont(new Font("Tahoma", Font.PLAIN, 12));
		pnlInfo.add(lblInfo, BorderLayout.CENTER);

		pnlBody = new JPanel();
		pnlBody.setBorder(new EmptyBorder(10, 10, 10, 10));
		pnlBody.setLayout(new BorderLayout(0, 0));
		add(pnlBody, BorderLayout.CENTER);

		// Working directory plus Client/Log with a trailing separator, which Log.Save needs
		// because it appends the file name directly.
		sPathLog = (new File("").getAbsolutePath()) + File.separator + "Client" + File.separator + "Log" + File.separator;
		File xFile = new File(sPathLog);
		if (!xFile.exists()) xFile.mkdirs();
	}

	public void Datos(Paquete xPqt) {
	}
	
	public void Inicialize() {
	}
	
	public void Close() {
		xGlobal.Close(iForm);
	}

	public int Form() {
		return iForm;
	}
	
	public String FormName() {
		return sForm;
	}
	
	public IButton Tab() {
		return btnTab;
	}
	
	public	int	Padre() {
		return iPadre;
	}
	
	public	void Padre(int iPadre) {
		this.iPadre = iPadre;
	}

	public	List<String>	Procesos() {
		return hProcesos;
	}

	public	void	setPosition(int iX, int iY) {
		xPoint = new Point(iX, iY);
	}
	
	public	Point	getPosition() {
		return xPoint;
	}

	public void Proceso(String sProceso) {
		barInfo.setValue(0);

		// Empty or null names stop here, after the progress bar has already been reset.
		if (sProceso == null || sProceso.length() == 0) return;
		
		// A name already listed is removed and a new one is appended; for example, form F with A
		// and then B added shows "F A B  ".
		if (hProcesos.contains(sProceso)) hProcesos.remove(sProceso);
		else hProcesos.add(sProceso);

		String sProcesos = sForm + " ";
		for (String sPro : hProcesos) sProcesos += sPro + " ";
		sProcesos += " ";
		lblForm.setText(sProcesos);
	}

	public void Info(String sIcon, String sTexto) {
		// A null icon falls back to config.png.
		if (sIcon != null)
			imgInfo.setImage(sIcon);
		else
			imgInfo.setImage("config.png");

		// Empty text only clears the label, and null text shows a fixed notice; neither is logged.
		if (sTexto != null) {
			lblInfo.setText(sTexto);
			if (sTexto.length() > 0) Log.Save(sPathLog, sForm, sTexto);
		} else
			lblInfo.setText("Texto Nulo");
	}

	public void Porcentaje(String sVal) {
		int iVal = 0;
		try {
			// Non-numeric or null input throws here and leaves the bar unchanged. Values below 0
			// show 0 and keep the colour, 0 to 33 are green, 34 to 66 blue, 67 to 100 red, and
			// anything above 100 shows red at 100; for example "50" shows blue at 50.
			iVal = Integer.valueOf(sVal);
			if (iVal < 0)
				barInfo.setValue(0);
			else if (iVal > 100) {
				barInfo.setForeground(Color.red);
				barInfo.setValue(100);
			} else {
				if (iVal <= 33)
					barInfo.setForeground(Color.green);
				else if (iVal <= 66)
					barInfo.setForeground(Color.blue);
				else
					barInfo.setForeground(Color.red);
				barInfo.setValue(iVal);
			}
		} catch (Exception e) {
		}
	}

	public void Mensaje(String sTxt) {
		// With no parent component, the message box is not tied to this frame and blocks until it
		// is dismissed.
		JOptionPane.showMessageDialog(null, sTxt);
	}
}
