/*
 * Runs the Swing desktop client: it builds a maximized main window, checks a local folder for a
 * newer client jar, registers network listeners on the shared Global object, and prunes old local
 * files. The constructor fixes that order, so the UI pieces the listeners touch already exist when
 * any packet arrives, and the update check can exit before a connection is wired. After that,
 * everything is driven by Cliente callbacks. Connecting asks the server about the application, the
 * reply triggers a login, and the login reply sets up the menus and the status bar. Later packets
 * are routed by their EAction, either to open dialogs via Global or to files on disk.
 */
package evvozo.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import evvozo.client.form.FAyuda;
import evvozo.client.ui.UCabecera;
import evvozo.client.ui.UMenu;
import evvozo.client.ui.UStatus;
import evvozo.client.ui.USubmenu;
import evvozo.library.clases.Data;
import evvozo.library.clases.Fichero;
import evvozo.library.clases.Texto;
import evvozo.library.clases.User;
import evvozo.library.client.Global;
import evvozo.library.enums.EAction;
import evvozo.library.gestion.Log;
import evvozo.library.iu.IDialog;
import evvozo.library.iu.IIcon;
import evvozo.library.net.Cliente;
import evvozo.library.net.Paquete;

public class Main
{
    /**
     * Version number kept as a string: it is parsed as an int to compare against update jars,
     * shown in the window title and sent with the login. Actualizacion can raise it at startup.
     */
    public String sVersion = "129";
    /**
     * Set when a server notice containing "Actualizando" arrives for form 0, and cleared once a
     * new client jar has been written to disk.
     */
    public boolean bActualizando = false;
    public JFrame xFrame;
    public UMenu xMenu;
    public USubmenu xSubmenu;
    public UCabecera xCabecera;
    public UStatus xStatus;
    public Global xGlobal = new Global("Client");
    /**
     * Form id that the login request and its "Enviando Login..." status are sent to; as an int
     * field it starts at 0.
     */
    public int iDialog;

    public static void main(String[] args)
    {
        // Builds the window on the event dispatch thread, as Swing requires; any construction
        // failure is only printed, and no window appears.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    Main window = new Main();
                    window.xFrame.setVisible(true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public Main()
    {
        // Initialize must come first because the listeners registered later use xMenu, xSubmenu,
        // xCabecera and xStatus. Actualizacion may call System.exit before any listener is
        // attached.
        Initialize();
        Actualizacion();
        EventsConnection();
        DelFiles();
    }

    private void Initialize()
    {
        xFrame = new JFrame();
        xFrame.getContentPane().setBackground(new Color(52, 155, 120));
        xFrame.setTitle("EvvoZo Client " + sVersion);
        xFrame.setIconImage(new IIcon("gesco.ico", 16, 16).getImage());
        xFrame.setBounds(100, 100, 800, 600);
        xFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        xFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);

        xFrame.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent arg0)
            {
                xGlobal.CloseAll();
                xGlobal.Enviar(0, EAction.Client_Texto, new Texto("null.png", "Desconectar"));
                xGlobal.Desconectar();
            }
        });
        xFrame.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent arg0)
            {
                xFrame.validate();
                xFrame.repaint();
            }
        });
        BorderLayout  xLayout = (BorderLayout) xFrame.getContentPane().getLayout();
        // Leaves 7 pixels between the WEST submenu and the CENTER desktop.
        xLayout.setHgap(7);
        xMenu = new UMenu(this);
        // The tab panel owned by Global sits inside the menu bar, so it stays visible above every
        // region of the content pane.
        xMenu.add(xGlobal.pnlTab);
        xFrame.setJMenuBar(xMenu);
        xSubmenu = new USubmenu(this);
        xSubmenu.pnlMenu.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseEntered(MouseEvent e)
            {
            }
        });
        xSubmenu.btnMenu.addActionListener(new ActionListener()
        {
            // Toggles the side menu between 270 and 35 pixels wide. The preferred size must change
            // too, because BorderLayout sizes the WEST region from it, and validate() re-runs the
            // layout so the desktop takes up or gives back the width.
            public void actionPerformed(ActionEvent arg0)
            {
                if (xSubmenu.bMinimized)
                {
                    xSubmenu.bMinimized = false;
                    xSubmenu.btnMenu.setImage("left.png");
                    xSubmenu.setSize(270, 250);
                    xSubmenu.setPreferredSize(new Dimension(270, 250));
                    xFrame.validate();
                    xFrame.repaint();
                }
                else
                {
                    xSubmenu.bMinimized = true;
                    xSubmenu.btnMenu.setImage("right.png");
                    xSubmenu.setSize(35, 250);
                    xSubmenu.setPreferredSize(new Dimension(35, 250));
                    xFrame.validate();
                    xFrame.repaint();
                }
            }
        });
        xFrame.getContentPane().add(xSubmenu, BorderLayout.WEST);
        xCabecera = new UCabecera();
        xFrame.getContentPane().add(xCabecera, BorderLayout.NORTH);
        xStatus = new UStatus();
        xFrame.getContentPane().add(xStatus, BorderLayout.SOUTH);
        xFrame.getContentPane().add(xGlobal.dskBody, BorderLayout.CENTER);
    }

    /**
     * Looks in sPathAct, where Aplicacion_Fichero stores jars pushed by the server, for a higher
     * numbered client jar. Names are split on dots, so "EvvoZoClient.131.jar" gives prefix
     * "EvvoZoClient" and version 131. With sVersion 129, 129 < 131 applies. If that file is newer
     * than the installed EvvoZoClient.jar in sPathRoot, the EvvoZoStart launcher is run and this
     * process exits. Otherwise sVersion is raised to 131, so lower jars later in the list no
     * longer qualify.
     */
    public void Actualizacion()
    {
        try
        {
            String[] vsPrg = {"EvvoZoClient", sVersion, "jar"};
            String sFile;
            List <String> hFiles;

            // If sPathAct cannot be listed, list() returns null and Arrays.asList throws. The
            // outer catch then reports it in a dialog, and the client carries on with its built-in
            // version.
            hFiles = Arrays.asList((new File(xGlobal.xConfig.sPathAct)).list());
            Collections.sort(hFiles);
            // The second sort alone sets the final order, descending by string, so higher names
            // are examined before lower ones.
            Collections.sort(hFiles, Collections.reverseOrder());

            for (Iterator <String> i = hFiles.iterator(); i.hasNext(); )
            {
                sFile = i.next();
                String[] vsFile = sFile.split("\\.");
                if (vsPrg[0].equals(vsFile[0]))
                {
                    // A file with the right prefix but a non-numeric second part throws
                    // NumberFormatException here. That ends the whole scan through the outer
                    // catch.
                    if (Integer.parseInt(vsPrg[1]) < Integer.parseInt(vsFile[1]))
                    {
                        try
                        {
                            File xFrom;
                            File xTo;

                            xFrom = new File(xGlobal.xConfig.sPathAct + sFile);
                            xTo = new File(xGlobal.xConfig.sPathRoot + "EvvoZoClient.jar");
                            if (xTo.lastModified() < xFrom.lastModified())
                            {
                                // The launcher gets the name of the running jar built from the
                                // current sVersion. The exit lets the launcher work while this JVM
                                // is gone.
                                Runtime.getRuntime().exec("java -jar " + xGlobal.xConfig.sPathRoot + "EvvoZoStart.jar EvvoZoClient." + sVersion + ".jar");
                                System.exit(0);
                            }
                            else
                            {
                                sVersion = vsFile[1];
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (Exception Ex)
        {
            JOptionPane.showMessageDialog(null, "Actualizacion: " + Ex.toString());
        }
    }

    /**
     * Deletes files in the received and Sii folders whose last modification is more than
     * 72,000,000 ms (20 hours) old. It also empties the temp folder entirely, whatever the age.
     * Failures on single files are swallowed so one locked file does not stop the rest.
     */
    public void DelFiles()
    {
        // Cutoff timestamp: now minus 20 hours. For example, a file modified 21 hours ago has a
        // lastModified below this value and is removed.
        long lAyer = (new Date()).getTime() - 72000000L;
        File xDir = null;

        xDir = new File(xGlobal.xConfig.sPathRec);
        if (xDir.exists())
        {
            // listFiles() can return null if the path exists but is not a readable directory. That
            // case is not caught here and would throw out of the constructor.
            for (File xFile: xDir.listFiles())
            {
                if (xFile.lastModified() < lAyer)
                {
                    try
                    {
                        xFile.delete();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
        xDir = new File(xGlobal.xConfig.sPathSii);
        if (xDir.exists())
        {
            for (File xFile: xDir.listFiles())
            {
                if (xFile.lastModified() < lAyer)
                {
                    try
                    {
                        xFile.delete();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
        xDir = new File(xGlobal.xConfig.sPathTmp);
        if (xDir.exists())
        {
            for (File xTar: xDir.listFiles())
            {
                try
                {
                    // Subfolders are cleared one level deep before being removed, since
                    // File.delete() fails on a non-empty directory. Anything nested deeper keeps
                    // that folder in place.
                    if (!xTar.isFile())
                    {
                        File[] vfFic = xTar.listFiles();
                        for (File xFile: vfFic)
                        {
                            xFile.delete();
                        }
                        xTar.delete();
                    }
                    else
                    {
                        xTar.delete();
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    private void EventsConnection()
    {
        // On connect, the title gains the server host, and the server is asked about the running
        // jar name. Its Aplicacion_Data reply decides whether to log in. On disconnect, dialogs,
        // menus and header are reset to the logged-out state.
        xGlobal.setOnConectadoListener(new Cliente.OnConectadoListener()
        {
            public void onConectado(Cliente xCli, boolean bCnx)
            {
                if (bCnx)
                {
                    xFrame.setTitle("EvvoZo Client " + sVersion + " " + xGlobal.xConfig.sServerHost);
                    xMenu.btnLogin.setImage("conectado.png");
                    xMenu.btnLogin.setToolTipText("Desconectar");
                    xStatus.Info("accept.png", "Conectado");
                    Data xData = new Data();
                    xData.hMap.put("nombre", "EvvoZoClient." + sVersion + ".jar");
                    xGlobal.Enviar(0, EAction.Aplicacion_Data, xData);
                }
                else
                {
                    xFrame.setTitle("EvvoZo Client " + sVersion);
                    xMenu.btnLogin.setImage("desconectado.png");
                    xMenu.btnLogin.setToolTipText("Conectar");
                    xGlobal.CloseAll();
                    xMenu.VisibleButtons(0);
                    xSubmenu.Clear();
                    xCabecera.Clear();
                }
            }
        });
        xGlobal.setOnErrorListener(new Cliente.OnErrorListener()
        {
            public void onError(Cliente xCli, String sCod, String sErr)
            {
                System.err.println(sCod + " - " + sErr);
                xStatus.Info("cancel.png", sErr);
            }
        });
        xGlobal.setOnBytesListener(new Cliente.OnBytesListener()
        {
            // Transfer progress from the connection is passed straight to the status bar as value
            // and total.
            public void onBytes(Cliente xCli, int iValue, int iTotal)
            {
                xStatus.Porcentaje(iValue, iTotal);
            }
        });
        xGlobal.setOnPaqueteListener(new Cliente.OnPaqueteListener()
        {
            public void onPaquete(Cliente xCli, Paquete xPqt)
            {
                // Every incoming packet restores the normal cursor, which ends any wait cursor set
                // while a request was pending. Each packet's form id and action are also logged
                // before dispatch.
                xFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                Log.Save(xGlobal.xConfig.sPathLog, "Action " + String.valueOf(xPqt.Form()), xPqt.Action().name());
                switch (xPqt.Action())
                {
                    case Aplicacion_Data:
                    {
                        // An "app" flag of true makes the client disconnect instead of logging in.
                        // A missing key parses as false, so the login proceeds.
                        boolean bApp = Boolean.parseBoolean(((Data) xPqt.Clase()).hMap.get("app"));
                        if (!bApp)
                        {
                            Data xData = new Data();

                            xData.hMap.put("user", xGlobal.xUser.sUsuario);
                            xData.hMap.put("pass", xGlobal.xUser.sPassword);
                            xData.hMap.put("ver", sVersion);
                            // The login carries the stored user, password and the client version,
                            // possibly raised by Actualizacion. It is addressed to the iDialog
                            // form, and the status text goes to that form as well.
                            xGlobal.Enviar(iDialog, EAction.Login_Data, xData);
                            xGlobal.Info(iDialog, "reloj.png", "Enviando Login...");
                        }
                        else
                        {
                            xGlobal.Enviar(0, EAction.Client_Texto, new Texto("null.png", "Desconectar"));
                            xGlobal.Desconectar();
                        }
                        break;
                    }
                    case Asignar_User:
                        xGlobal.xUser = (User) xPqt.Clase();
                        // On a successful login, the header, status bar and menu buttons for the
                        // user's level are set, open dialogs are closed, and the menu is
                        // requested. The user is then led through the first missing setup step:
                        // system, then company (empty or "SIN"), then database import. Only one
                        // button is clicked per login. A refused login drops the connection.
                        if (xGlobal.xUser.bLogin)
                        {
                            xCabecera.Datos(xGlobal.xUser);
                            xStatus.Datos(xGlobal.xUser);
                            xMenu.VisibleButtons(xGlobal.xUser.iNivel);
                            xGlobal.CloseAll();
                            xGlobal.Enviar(0, EAction.Menu_Texto, new Texto("", ""));
                            if (xGlobal.xUser.sSistema.length() == 0)
                            {
                                xMenu.btnSistema.doClick();
                            }
                            else
                            {
                                if (xGlobal.xUser.sEmpresa.length() == 0 || xGlobal.xUser.sEmpresa.equals("SIN"))
                                {
                                    xMenu.btnEmpresa.doClick();
                                }
                                else
                                {
                                    if (!xGlobal.xUser.bDatabase)
                                    {
                                        xMenu.btnDatabase.doClick();
                                        xStatus.Info("prohibido.png", "Debe Importar los Datos para Trabajar");
                                    }
                                }
                            }
                        }
                        else
                        {
                            xGlobal.Desconectar();
                        }
                        break;
                    case Asignar_Menu:
                        xMenu.setVisible(true);
                        xSubmenu.Datos(xPqt.Clase());
                        break;
                    case Client_Texto:
                    {
                        // The server can order this client to disconnect by sending the text
                        // "Desconectar".
                        String sTxt = ((Texto) xPqt.Clase()).sTexto;
                        if (sTxt.equals("Desconectar"))
                        {
                            xCli.Desconectar();
                        }
                    }
                    break;
                    case Certificado_Fichero:
                        xGlobal.Datos(xPqt);
                        break;
                    case Asignar_Import:
                        xStatus.Datos(xGlobal.xUser);
                        break;
                    case Asignar_Lista:
                    case Asignar_Data:
                    case Asignar_Fichero:
                        xStatus.Info("null.png", ""); // Borra Info
                        xGlobal.Datos(xPqt);
                        break;
                    case Porcentaje_Texto:
                        // Progress text goes only to the first open dialog with the packet's form
                        // id. If no dialog matches, the message is dropped.
                        for (IDialog xForm: xGlobal.hForms)
                        {
                            if (xForm.Form() == xPqt.Form())
                            {
                                xForm.Porcentaje(((Texto) xPqt.Clase()).sTexto);
                                break;
                            }
                        }
                        break;
                    case Proceso_Texto:
                        for (IDialog xForm: xGlobal.hForms)
                        {
                            if (xForm.Form() == xPqt.Form())
                            {
                                xForm.Proceso(((Texto) xPqt.Clase()).sTexto);
                                break;
                            }
                        }
                        break;
                    case Form_Fichero:
                        try
                        {
                            // The received form class file is saved under sPathFrm by its
                            // "nombre". Form 0 means a new form to load from that file using its
                            // "package" and "clase". Any other id hands the packet to the dialog
                            // that asked for it.
                            xSubmenu.sForm = "";
                            Fichero xFichero = (Fichero) xPqt.Clase();
                            File xFile = new File(xGlobal.xConfig.sPathFrm + xFichero.hMap.get("nombre"));
                            Files.write(xFile.toPath(), xFichero.vDatos);
                            if (xPqt.Form() == 0)
                            {
                                xGlobal.Load(xFichero.hMap.get("nombre"), xFichero.hMap.get("package"), xFichero.hMap.get("clase"));
                                xFrame.setCursor(Cursor.getDefaultCursor());
                            }
                            else
                            {
                                xGlobal.Datos(xPqt);
                            }
                        }
                        catch (Exception Ex)
                        {
                            JOptionPane.showMessageDialog(null, "Form: " + Ex.toString());
                        }
                        break;
                    case Aplicacion_Fichero:
                        try
                        {
                            Fichero xFichero = (Fichero) xPqt.Clase();
                            // Pushed client jars are stored in sPathAct, the folder Actualizacion
                            // scans, so the new version only takes effect after a restart.
                            File xFile = new File(xGlobal.xConfig.sPathAct + xFichero.hMap.get("nombre"));
                            Files.write(xFile.toPath(), xFichero.vDatos);
                            xStatus.Info("accept.png", "Nueva Version Recibida. Reinicie la Aplicacion");
                            bActualizando = false;
                        }
                        catch (Exception Ex)
                        {
                            JOptionPane.showMessageDialog(null, "Aplicacion: " + Ex.toString());
                        }
                        break;
                    case Visualizar_Fichero:
                        try
                        {
                            xGlobal.Info(xPqt.Form(), "accept.png", "Fichero Recibido");
                            Fichero xFichero = (Fichero) xPqt.Clase();
                            // Received documents go to sPathRec and open in the system's default
                            // application. DelFiles removes them 20 hours later, at a following
                            // startup.
                            File xFile = new File(xGlobal.xConfig.sPathRec + xFichero.hMap.get("nombre"));
                            Files.write(xFile.toPath(), xFichero.vDatos);
                            Desktop.getDesktop().open(xFile);
                        }
                        catch (Exception Ex)
                        {
                            JOptionPane.showMessageDialog(null, "Visualizar: " + Ex.toString());
                        }
                        break;
                    case Visualizar_Lista:
                    {
                        xGlobal.Info(xPqt.Form(), "accept.png", "Ayuda");
                        // Help lists open in a fresh FAyuda dialog each time rather than reusing
                        // an existing one.
                        IDialog xAyuda = new FAyuda(xGlobal);
                        xAyuda.Datos(xPqt);
                        xGlobal.Show(xAyuda);
                    }
                    break;
                    case Avisar_Texto:
                        // Form 0 notices go only to the status bar and can flag an update in
                        // progress. Notices for a specific form are shown both in the status bar
                        // and in that dialog.
                        if (xPqt.Form() == 0)
                        {
                            xStatus.Info(xPqt);
                            if (((Texto) xPqt.Clase()).sTexto.indexOf("Actualizando") >= 0)
                            {
                                bActualizando = true;
                            }
                        }
                        else
                        {
                            xStatus.Info(xPqt);
                            xGlobal.Info(xPqt);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
