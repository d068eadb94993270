/*
 * Holds the client's open forms, which are identified by the int that Form() returns. Each form is
 * kept in the hForms list, added to the dskBody desktop pane, and given a tab button on pnlTab.
 * Incoming packets go to the first form whose id matches. Load reads a form class from a file in
 * the Config form directory, and Show places each form in a cascade. Close first sends a
 * Proceso_Texto packet for each of the form's processes, then drops its list entry, disposes it
 * and removes its tab.
 */
package evvozo.library.client;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;

import evvozo.library.clases.Texto;
import evvozo.library.clases.User;
import evvozo.library.enums.EAction;
import evvozo.library.iu.IButton;
import evvozo.library.iu.IDialog;
import evvozo.library.iu.IPanel;
import evvozo.library.iu.colors.Gradiant;
import evvozo.library.net.Cliente;
import evvozo.library.net.Paquete;

public class Global extends Cliente {
  public int iFLast = 0;
  /**
   * Position of the last form shown; the next cascade step starts from it.
   */
  public int iFPosX = 0;
  public int iFPosY = 0;

  public User xUser = new User();

  public Config xConfig;

  public List<IDialog> hForms;

  public JDesktopPane dskBody;
  public IPanel pnlTab;

  public Global(String sPrg) {
    xConfig = new Config(sPrg);

    hForms = new ArrayList<IDialog>();
    dskBody = new JDesktopPane();

    pnlTab = new IPanel(Gradiant.Verde());
    FlowLayout xLayout = (FlowLayout) pnlTab.getLayout();
    xLayout.setVgap(0);
    xLayout.setAlignment(FlowLayout.LEFT);
  }

  public void Datos(Paquete xPqt) {
    for (IDialog xForm : hForms) {
      if (xForm.Form() == xPqt.Form()) {
        // The form's info line is cleared before the data is handed over.
        xForm.Info("null.png", "");
        xForm.Datos(xPqt);
        break;
      }
    }
  }

  public void Info(Paquete xPqt) {
    for (IDialog xForm : hForms) {
      if (xForm.Form() == xPqt.Form()) {
        // The packet must carry a Texto, or the cast throws ClassCastException.
        Texto xTexto = (Texto)xPqt.Clase();
        xForm.Info(xTexto.sImage, xTexto.sTexto);
        break;
      }
    }
  }

  public void Info(int iForm, String sIcon, String sTexto) {
    for (IDialog xForm : hForms) {
      if (xForm.Form() == iForm) {
        xForm.Info(sIcon, sTexto);
        break;
      }
    }
  }

  /**
   * Loads evvozo.<package>.<class> from the file in sPathFrm, with this loader as parent. The
   * first public constructor must take this Global. Returns null after showing a message.
   */
  public IDialog Load(String sNombre, String sPackage, String sClase) {
    IDialog xForm = null;
    try {
      File xFile = new File(xConfig.sPathFrm + sNombre);
      if (!xFile.exists()) {
        JOptionPane.showMessageDialog(null, sNombre + " No Encontrado");
      } else {
        // Each call makes a new loader whose parent loaded Global, so IDialog resolves to the same
        // class and the cast below holds.
        ClassLoader xLoader = URLClassLoader.newInstance(new URL[] {xFile.toURI().toURL()}, getClass().getClassLoader());
        Class<?> xClass = xLoader.loadClass("evvozo." + sPackage + "." + sClase);

        Constructor[] xConstructor = xClass.getConstructors();
        xForm = (IDialog)xConstructor[0].newInstance(this);

        Show(xForm);
      }
    } catch (Exception Ex) {
      JOptionPane.showMessageDialog(null, Ex.toString());
    }

    return xForm;
  }

  public IDialog Show(IDialog xShow) {
    iFPosX += 30;
    iFPosY += 30;

    Point xPoint = xShow.getPosition();
    if (xPoint != null) {
      iFPosX = xPoint.x;
      iFPosY = xPoint.y;
    } else if (iFPosX > 150) {
      iFPosX = 0;
      iFPosY = 0;
    }

    xShow.setLocation(iFPosX, iFPosY);
    xShow.setVisible(true);

    pnlTab.add(xShow.Tab());
    pnlTab.repaint();
    pnlTab.validate();

    dskBody.add(xShow);

    if (!hForms.contains(xShow)) {
      hForms.add(xShow);
    }

    xShow.moveToFront();
    xShow.Inicialize();

    return xShow;
  }

  public void Close(int iForm) {
    for (IDialog xForm : hForms) {
      if (xForm.Form() == iForm) {
        if (hForms.contains(xForm)) {
          for (String sPro : xForm.Procesos()) {
            Enviar(new Paquete(iForm, EAction.Proceso_Texto, new Texto("", sPro)));
          }

          hForms.remove(xForm);

          xForm.dispose();

          for (Component xBtn : pnlTab.getComponents()) {
            // Every component on pnlTab must be an IButton whose key is its form's id.
            if (((IButton)xBtn).getKey() == iForm) {
              pnlTab.remove(xBtn);
              pnlTab.repaint();
              pnlTab.validate();
              break;
            }
          }

          // Leaving right after removing from hForms avoids the next for-each step, which would
          // throw ConcurrentModificationException.
          break;
        }
      }
    }
  }

  public void CloseAll() {
    // Close always matches hForms.get(0) first and removes it, so the list shrinks by one per
    // pass.
    while (hForms.size() > 0) {
      Close(hForms.get(0).Form());
    }
  }

  public void Enviar(int iForm, EAction eAction, Object oDato) {
    Enviar(new Paquete(iForm, eAction, oDato));
  }
}
