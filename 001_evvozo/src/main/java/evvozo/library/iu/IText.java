/*
 * A Swing panel for entering a code. When a lookup kind (EData) other than Null is given, it also
 * shows a help button and a read-only name field. Any edit to the code field sets a modified flag.
 * When focus leaves the field for good, Update checks the length, validates or reformats numeric
 * input, uppercases the code and adds a prefix for some lookup kinds. It then passes a Data from
 * SRead.Sql to the dialog's global Enviar as a Firebird_Data action. The help button does the same
 * with SAyuda.Sql after setting xParam, and results show as a red or grey border plus a dialog
 * message.
 */
package evvozo.library.iu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import evvozo.library.clases.Data;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EButton;
import evvozo.library.enums.EData;
import evvozo.library.enums.EFormat;
import evvozo.library.iu.colors.Gradiant;
import evvozo.library.sql.SAyuda;
import evvozo.library.sql.SRead;
import evvozo.library.util.Numero;

public class IText extends JPanel {

  private static final long serialVersionUID = 1L;

  public JTextField txtCodigo;
  public JTextField txtNombre;
  public IButton btnHelp;

  /**
   * Supplies both the status messages (Info) and the global object used to send requests and to
   * read the user's code prefixes.
   */
  private IDialog xDialog;

  /**
   * Only checked in Update: longer text is reported and marked as an error, but never cut.
   */
  private int iMaxChars;
  private EFormat eFormat;
  private EData eData;
  private String sField;
  /**
   * Extra parameter for lookups: SAyuda.Sql gets the field itself and SRead.Sql gets its text; the
   * help button overwrites its text for the lookup kinds it lists.
   */
  private JTextField xParam;

  // Variables informativas
  private boolean bError;
  /**
   * Raised by the document listener on every insertion or removal, and cleared by Update before it
   * reformats and by the help button.
   */
  private boolean bModif;

  public IText(IDialog xDlg, EFormat eFor) {

    // Short.MAX_VALUE (32767 characters) is the limit used when the caller gives none.
    Initialize(xDlg, eFor, Short.MAX_VALUE, EData.Null, "", new JTextField(), false);

  }

  public IText(IDialog xDlg, EFormat eFor, boolean bFocus) {

    Initialize(xDlg, eFor, Short.MAX_VALUE, EData.Null, "", new JTextField(), bFocus);

  }

  public IText(IDialog xDlg,EFormat eFor,int iMax) {

    Initialize(xDlg, eFor, iMax, EData.Null,"",new JTextField(),false);

  }

  public IText(IDialog xDlg,EFormat eFor,int iMax,boolean bFocus) {

    Initialize(xDlg, eFor, iMax, EData.Null,"",new JTextField(),bFocus);

  }

  public IText(IDialog xDlg,EFormat eFor,int iMax,EData eDat) {

    Initialize(xDlg, eFor, iMax, eDat,"",new JTextField(), false);

  }

  public IText(IDialog xDlg,EFormat eFor,int iMax,EData eDat,boolean bFocus) {

    Initialize(xDlg, eFor, iMax, eDat,"",new JTextField(),bFocus);

  }

  public IText(IDialog xDlg,EFormat eFor,int iMax,EData eDat,String sFld) {

    Initialize(xDlg, eFor, iMax, eDat,sFld,new JTextField(), false);

  }

  public IText(IDialog xDlg,EFormat eFor,int iMax,EData eDat,String sFld,boolean bFocus) {

    Initialize(xDlg, eFor, iMax, eDat,sFld,new JTextField(), bFocus);

  }

  public IText(IDialog xDlg,EFormat eFor,int iMax,EData eDat,String sFld,String sParam) {

    Initialize(xDlg,eFor,iMax,eDat,sFld,new JTextField(sParam), false);

  }

  public IText(IDialog xDlg,EFormat eFor,int iMax,EData eDat,String sFld,String sParam, boolean bFocus) {

    Initialize(xDlg,eFor,iMax,eDat,sFld,new JTextField(sParam), bFocus);

  }

  /**
   * The given field is kept by reference, so the help button's setText on xParam also changes the
   * caller's field.
   */
  public IText(IDialog xDlg,EFormat eFor,int iMax,EData eDat,String sFld,JTextField xParam) {

    Initialize(xDlg,eFor,iMax,eDat,sFld,xParam, false);

  }

  public IText(IDialog xDlg,EFormat eFor,int iMax,EData eDat,String sFld,JTextField xParam, boolean bFocus) {

    Initialize(xDlg,eFor,iMax,eDat,sFld,xParam, bFocus);

  }

  /**
   * Fields are stored before the components are built, because the alignment switch and the layout
   * choice read eFormat and eData straight away.
   */
  private void Initialize(IDialog xDlg,EFormat eFor,int iMax,EData eDat,String sFld,JTextField xPrm, boolean bFocus) {

    // Variables informativas
    bError = false;
    bModif = false;

    setLayout(new BorderLayout(5, 0));
    setBorder(new EmptyBorder(0, 0, 0, 5));

    xDialog = xDlg;

    iMaxChars = iMax;
    eFormat = eFor;
    eData = eDat;
    sField = sFld;
    xParam = xPrm;

    // addNotify runs when the field joins a displayable hierarchy, so the focus request fires then
    // without the caller doing anything.
    if (bFocus) {
      // Truco para que el campo reciba el foco al mostrarse
      txtCodigo = new JTextField() {
        private static final long serialVersionUID = 1L;
        @Override
        public void addNotify() {
            super.addNotify();
            requestFocus();
          }
      };
    } else {
      txtCodigo = new JTextField();
    }

    // formato de inicio del campo
    switch (eFormat) {
      case Entero:
      case Decimal2:
      case Decimal3:
        txtCodigo.setHorizontalAlignment(SwingConstants.RIGHT);
        break;
      default:
        txtCodigo.setHorizontalAlignment(SwingConstants.LEFT);
        break;
    }

    // escuchar eventos del campo para que se actualice
    txtCodigo.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        // A temporary loss, such as switching to another window, is skipped, so Update runs only
        // when focus really moves to another component.
        if (e.isTemporary()) {
          return;
        }
        Update();
      }
    });

    // Escucha de cambio de datos
    txtCodigo.getDocument().addDocumentListener(new DocumentListener() {
      public void removeUpdate(DocumentEvent arg0) {
        bModif = true;
        // The eData guard matters because txtNombre is only created when a lookup kind is set.
        if (txtCodigo.getText().length() == 0 && eData != EData.Null) {
          txtNombre.setText("");
        }
      }

      public void insertUpdate(DocumentEvent arg0) {
        bModif = true;
      }

      // Attribute changes leave the text alone, so they do not mark the field as modified.
      public void changedUpdate(DocumentEvent arg0) {
      }
    });

    // With no lookup kind, the code field fills the panel at 15 columns; otherwise it sits west at
    // 8 columns and the name field takes the centre.
    if (eData == EData.Null) {
      add(txtCodigo, BorderLayout.CENTER);
      txtCodigo.setColumns(15);
    } else {
      add(txtCodigo, BorderLayout.WEST);
      txtCodigo.setColumns(8);

      // Definiendo el panel central
      JPanel pnlCuerpo = new JPanel();
      add(pnlCuerpo, BorderLayout.CENTER);
      pnlCuerpo.setLayout(new BorderLayout(5, 0));

      btnHelp = new IButton("help16.png", Gradiant.Gris(), EButton.Redondo);
      // Clicking a non-focusable button does not take focus from the code field, so the click does
      // not trigger focusLost and Update.
      btnHelp.setFocusable(false);
      btnHelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent arg0) {

          // Clearing the flag stops the next focus loss from running another lookup unless the
          // user types again.
          bModif = false;
          txtCodigo.requestFocus();

          // Only these five kinds write xParam, for example TerCliente puts in the user's client
          // prefix; other kinds keep whatever text it had.
          switch (eData) {
            case TerAcreedor:
              xParam.setText("");
              break;
            case TerCliente:
              xParam.setText(xDialog.xGlobal.xUser.sPreCliente);
              break;
            case TerCuenta:
              xParam.setText("");
              break;
            case TerProveedor:
              xParam.setText(xDialog.xGlobal.xUser.sPreProveedor);
              break;
            case TerVendedor:
              xParam.setText(xDialog.xGlobal.xUser.sPreVendedor);
              break;
          }

          // A null result sends nothing and shows no message.
          Data xData = SAyuda.Sql(eData, sField, xParam);

          if (xData != null) {
            xDialog.xGlobal.Enviar(xDialog.Form(),EAction.Firebird_Data, xData);
            xDialog.Info("reloj.png", "Enviando Peticion...");
          }

        }
      });
      pnlCuerpo.add(btnHelp, BorderLayout.WEST);

      txtNombre = new JTextField();
      txtNombre.setColumns(10);
      // Not focusable, so tabbing skips the name field and it only displays lookup results.
      txtNombre.setFocusable(false);
      pnlCuerpo.add(txtNombre, BorderLayout.CENTER);

    }

  }

  /**
   * Holds the result of the last Update; it is false until Update first runs.
   */
  public boolean isError() {
    return bError;
  }

  /**
   * Checks and normalises the code, starts a lookup, then sets the border to red on error or grey
   * otherwise. A grey border also clears the dialog message, unless a lookup was sent.
   */
  public void Update() {

    bError = false;
    boolean bEnviado = false;

    // The length check comes first: with iMaxChars 10 and 11 characters typed, the message reads
    // "Maximo 10 caracteres", the border turns red and no lookup is done.
    if (txtCodigo.getText().length() > iMaxChars) {

      xDialog.Info("alerta.png",  "Maximo " + iMaxChars + " caracteres");
      bError = true;

    } else if (txtCodigo.getText().length() == 0 && eData != EData.Null) {

      // An empty code with a lookup kind is not an error: the name is cleared, the border turns
      // grey and the message is cleared.
      txtNombre.setText("");

    } else if (bModif) {

      // Only modified text is validated and looked up, so leaving an unchanged field just resets
      // the border and message.
      bModif = false;

      // Non-numeric input for a numeric format is replaced by "0" and flagged; valid Decimal2 and
      // Decimal3 input is rewritten by Numero, and any other format is only trimmed.
      switch (eFormat) {
        case Entero:
          if (Numero.IsNumeric(txtCodigo.getText()) == false) {
            xDialog.Info("alerta.png",  "Se esperaba campo numerico");
            txtCodigo.setText("0");
            bError = true;
          }
          break;
        case Decimal2:
          if (Numero.IsNumeric(txtCodigo.getText()) == false) {
            xDialog.Info("alerta.png",  "Se esperaba campo numerico");
            txtCodigo.setText("0");
            bError = true;
          } else {
            txtCodigo.setText(Numero.Edit2Dec(txtCodigo.getText()));      
          }
          break;
        case Decimal3:
          if (Numero.IsNumeric(txtCodigo.getText()) == false) {
            xDialog.Info("alerta.png",  "Se esperaba campo numerico");
            txtCodigo.setText("0");
            bError = true;
          } else {
            txtCodigo.setText(Numero.Edit3Dec(txtCodigo.getText()));
          }
          break;
        default:
          txtCodigo.setText(txtCodigo.getText().trim());
          break;
      }

      if (!bError && eData != EData.Null) {

        // The code is uppercased before the prefix test, which also compares against the
        // uppercased prefix.
        txtCodigo.setText(txtCodigo.getText().toUpperCase());

        // Clients and suppliers get the prefix added only if it appears nowhere in the code, while
        // sellers get it unless the code starts with it. For example, with prefix "C", client code
        // "123" becomes "C123", but "12C3" stays as it is.
        switch (eData) {
          case TerCliente:
            if (txtCodigo.getText().indexOf(xDialog.xGlobal.xUser.sPreCliente.toUpperCase()) < 0) {
              txtCodigo.setText(xDialog.xGlobal.xUser.sPreCliente.toUpperCase()+ txtCodigo.getText());
            }
            break;
          case TerProveedor:
            if (txtCodigo.getText().indexOf(xDialog.xGlobal.xUser.sPreProveedor.toUpperCase()) < 0) {
              txtCodigo.setText(xDialog.xGlobal.xUser.sPreProveedor.toUpperCase()+ txtCodigo.getText());
            }
            break;
          case TerVendedor:
            if (txtCodigo.getText().indexOf(xDialog.xGlobal.xUser.sPreVendedor.toUpperCase()) != 0) {
              txtCodigo.setText(xDialog.xGlobal.xUser.sPreVendedor.toUpperCase() + txtCodigo.getText());
            }
            break;
        }

        // Se pide obtener los datos de la base de datos
        Data xData = SRead.Sql(eData, sField, txtCodigo.getText(), xParam.getText());

        if (xData != null) {
          xDialog.xGlobal.Enviar(xDialog.Form(),EAction.Firebird_Data, xData);
          xDialog.Info("reloj.png", "Enviando Peticion...");
          bEnviado = true;
        } else {
          // A null result means no request was sent, and counts as an error.
          xDialog.Info("alerta.png",  "IText: Error inesperado en Read.Sql");
          bError = true;
        }

      }

    }

    if (bError) {
      txtCodigo.setBorder(BorderFactory.createLineBorder(Color.RED));
    } else {
      txtCodigo.setBorder(BorderFactory.createLineBorder(Color.GRAY));
      // The message is cleared only when no request was sent, so "Enviando Peticion..." stays
      // visible after a lookup.
      if (!bEnviado) xDialog.Info("null.png", "");
    }

  }

}
