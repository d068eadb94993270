/*
 * Validates and tidies its own text when it permanently loses focus, and reports problems through
 * the owning IDialog. The EFormat sets the alignment and the check: numeric formats must pass
 * Numero.IsNumeric, and the decimal ones are rewritten by Numero.Edit2Dec or Edit3Dec. A document
 * listener marks edits, so format checks run only after a change, while the length limit is
 * checked every time. The outcome is kept for isError and shown as a red or gray border.
 */
package evvozo.library.iu;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import evvozo.library.enums.EFormat;
import evvozo.library.util.Numero;

public class IField extends JTextField {
	private static final long serialVersionUID = 1L;

	private IDialog	xDialog;
	private EFormat	eFormat;
	/**
	 * Set by any insert or removal and cleared by Validar, so unchanged text skips the format
	 * check.
	 */
	private boolean	bModif = false;
	private int		iMaxChar;
	private boolean	bError = false;

	public IField(final IDialog xDlg, final EFormat eFor) {
		// With no limit given, up to Short.MAX_VALUE (32767) characters are allowed.
		Initialize(xDlg, eFor, Short.MAX_VALUE, false);
	}

	public IField(final IDialog xDlg, final EFormat eFor, boolean bFocus) {
		Initialize(xDlg, eFor, Short.MAX_VALUE, bFocus);
	}

	public IField(final IDialog xDlg, final EFormat eFor, final int iMax) {
		Initialize(xDlg, eFor, iMax, false);
	}

	public IField(final IDialog xDlg, final EFormat eFor, final int iMax, boolean bFocus) {
		Initialize(xDlg, eFor, iMax, bFocus);
	}

	private void Initialize(final IDialog xDlg, final EFormat eFor, final int iMax, final boolean bFocus) {
		xDialog = xDlg;
		iMaxChar = iMax;
		eFormat = eFor;
		setColumns(15);
		switch (eFormat) {
			case Entero:
			case Decimal2:
			case Decimal3:
				setHorizontalAlignment(SwingConstants.RIGHT);
				break;
			case Texto:
			case Fecha:
			default:
				setHorizontalAlignment(SwingConstants.LEFT);
		}
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent e) {
				// Temporary losses, such as switching windows, do not trigger validation.
				if (e.isTemporary()) return;
				Validar();
			}
		});
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(final DocumentEvent event) {
			}

			@Override
			public void insertUpdate(final DocumentEvent event) {
				bModif = true;
			}

			@Override
			public void removeUpdate(final DocumentEvent event) {
				bModif = true;
			}
		});
	}
	
	public boolean isError() {
		return bError;
	}

	public double getDouble() {
		return Double.valueOf(getText());
	}

	public int getInt() {
		return Integer.valueOf(getText());
	}

	public void Update() {
	}

	public void Validar() {
		bError = false;
		// With iMax 5, the text "123456" (6 characters) is flagged and left as typed, and the
		// format check is skipped.
		if (getText().length() > iMaxChar) {
			xDialog.Info("alerta.png", "Maximo " + iMaxChar + " caracteres");
			bError = true;
		} else if (bModif) {
			bModif = false;
			switch (eFormat) {
				case Entero:
					if (!Numero.IsNumeric(getText())) {
						xDialog.Info("alerta.png", "Se esperaba campo numerico");
						// A non-numeric entry is replaced by "0" but is still flagged as an error.
						setText("0");
						bError = true;
					}
					break;
				case Decimal2:
					if (!Numero.IsNumeric(getText())) {
						xDialog.Info("alerta.png", "Se esperaba campo numerico");
						setText("0");
						bError = true;
					} else setText(Numero.Edit2Dec(getText()));
					break;
				case Decimal3:
					if (!Numero.IsNumeric(getText())) {
						xDialog.Info("alerta.png", "Se esperaba campo numerico");
						setText("0");
						bError = true;
					} else setText(Numero.Edit3Dec(getText()));
					break;
				case Texto:
				case Fecha:
				default:
					setText(getText().trim());
			}
		}
		// On success the dialog message is cleared and the public Update hook runs; it is empty
		// here, so subclasses can override it to react to a valid value.
		if (bError) {
			setBorder(BorderFactory.createLineBorder(Color.RED));
		} else {
			setBorder(BorderFactory.createLineBorder(Color.GRAY));
			xDialog.Info("null.png", "");
			Update();
		}
	}
}
