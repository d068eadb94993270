/*
 * Builds the client main window on the event thread and checks the start-up effects. The folders
 * under Client must exist, a Rec file backdated three days must be deleted while a new one stays,
 * and Client/Tmp must be emptied including subfolders. The test then checks which component sits
 * at each BorderLayout position of the frame, and that clicking the login button opens exactly one
 * visible FLogin.
 */
package evvozo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import evvozo.client.form.FLogin;

public class MainTest {

	@Test
	public void arrancaConVentanaCarpetasYLimpieza() throws Exception {
		File xRoot = new File("").getAbsoluteFile();
		File xRec = new File(xRoot, "Client/Rec");
		File xTmp = new File(xRoot, "Client/Tmp/sub");
		xRec.mkdirs();
		xTmp.mkdirs();
		File xViejo = new File(xRec, "viejo.pdf");
		File xNuevo = new File(xRec, "nuevo.pdf");
		Files.write(xViejo.toPath(), new byte[] {1});
		Files.write(xNuevo.toPath(), new byte[] {1});
		// Backdates the file by three days (3 * 24 * 3600000 ms) so the start-up cleanup treats it
		// as old.
		xViejo.setLastModified(System.currentTimeMillis() - 3 * 24 * 3600000L);
		Files.write(new File(xTmp, "x.txt").toPath(), new byte[] {1});

		// The one-element array lets the lambda hand out the new Main, because captured locals
		// must be effectively final.
		final Main[] vMain = new Main[1];
		SwingUtilities.invokeAndWait(() -> {
			vMain[0] = new Main();
			vMain[0].xFrame.setVisible(true);
		});
		Main xMain = vMain[0];

		for (String sDir : new String[] {"Act", "Frm", "Rec", "Sii", "Log", "Tmp"})
			assertTrue(sDir, new File(xRoot, "Client/" + sDir).isDirectory());
		assertFalse(xViejo.exists());
		assertTrue(xNuevo.exists());
		assertEquals(0, new File(xRoot, "Client/Tmp").list().length);

		BorderLayout xLayout = (BorderLayout) xMain.xFrame.getContentPane().getLayout();
		assertEquals(xMain.xCabecera, xLayout.getLayoutComponent(BorderLayout.NORTH));
		assertEquals(xMain.xSubmenu, xLayout.getLayoutComponent(BorderLayout.WEST));
		assertEquals(xMain.xStatus, xLayout.getLayoutComponent(BorderLayout.SOUTH));
		assertEquals(xMain.xGlobal.dskBody, xLayout.getLayoutComponent(BorderLayout.CENTER));
		assertEquals(xMain.xMenu, xMain.xFrame.getJMenuBar());
		assertFalse(xMain.xMenu.btnEmpresa.isVisible());

		SwingUtilities.invokeAndWait(() -> xMain.xMenu.btnLogin.doClick());
		assertEquals(1, xMain.xGlobal.hForms.size());
		assertTrue(xMain.xGlobal.hForms.get(0) instanceof FLogin);
		assertTrue(xMain.xGlobal.hForms.get(0).isVisible());

		// The frame is disposed on the event thread, the same thread that created it.
		SwingUtilities.invokeAndWait(() -> xMain.xFrame.dispose());
	}
}
