/*
 * Runs the start program's Main in a separate JVM inside a temporary folder. The folder holds a
 * placeholder client jar and a Client/Act folder with a newer jar whose manifest launches Lanzado.
 * Main's argument names the installed version. The highest newer jar must be copied over the
 * client jar and launched, the client must still be launched when Client/Act is missing, and
 * nothing may be copied or launched when the offered jar is older.
 */
package evvozo.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

public class MainTest {

	private File Carpeta() throws Exception {
		File xRoot = Files.createTempDirectory("run").toFile();
		new File(xRoot, "Client/Act").mkdirs();
		// These placeholder bytes let the tests tell whether the jar was replaced.
		Files.write(new File(xRoot, "EvvoZoClient.jar").toPath(), "viejo".getBytes());
		Manifest xManifest = new Manifest();
		xManifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		xManifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Lanzado.class.getName());
		// Version 130 is one above the 129 that the first test passes as installed.
		try (JarOutputStream xJar = new JarOutputStream(new FileOutputStream(new File(xRoot, "Client/Act/EvvoZoClient.130.jar")), xManifest)) {
			xJar.putNextEntry(new JarEntry("evvozo/start/Lanzado.class"));
			// The class is read as a file from the test output folder, which requires Lanzado to
			// be compiled to a directory, not packed in a jar.
			xJar.write(Files.readAllBytes(new File(Lanzado.class.getResource("Lanzado.class").toURI()).toPath()));
			xJar.closeEntry();
		}
		return xRoot;
	}

	private void Arrancar(File xRoot, String sArg) throws Exception {
		// The child uses this JVM's class path and runs in the temporary folder, so relative paths
		// resolve there.
		Process xPro = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), Main.class.getName(), sArg)
			.directory(xRoot).inheritIO().start();
		// This waits only for Main; the client it launches may still be running, hence the polling
		// in Lanzado.
		xPro.waitFor();
	}

	@Test
	public void copiaLaVersionNuevaYLaArranca() throws Exception {
		File xRoot = Carpeta();
		Arrancar(xRoot, "EvvoZoClient.129.jar");
		assertArrayEquals(Files.readAllBytes(new File(xRoot, "Client/Act/EvvoZoClient.130.jar").toPath()), Files.readAllBytes(new File(xRoot, "EvvoZoClient.jar").toPath()));
		assertTrue(Lanzado(xRoot));
	}

	private boolean Lanzado(File xRoot) throws Exception {
		File xLanzado = new File(xRoot, "lanzado.txt");
		// Polls up to 200 times every 100 ms, 20 seconds in all. Deleting the file both reports
		// that it existed and resets it for a later launch in the same test.
		for (int i = 0; i < 200 && !xLanzado.exists(); i++) Thread.sleep(100);
		return xLanzado.delete();
	}

	@Test
	public void eligeLaVersionMasAltaYSinCarpetaArrancaIgual() throws Exception {
		File xRoot = Carpeta();
		File xAct = new File(xRoot, "Client/Act");
		// Versions 10 and 9 side by side check that versions compare as numbers; compared as text,
		// 9 would rank above 10.
		Files.move(new File(xAct, "EvvoZoClient.130.jar").toPath(), new File(xAct, "EvvoZoClient.10.jar").toPath());
		Files.write(new File(xAct, "EvvoZoClient.9.jar").toPath(), "nueve".getBytes());
		Arrancar(xRoot, "EvvoZoClient.8.jar");
		assertArrayEquals(Files.readAllBytes(new File(xAct, "EvvoZoClient.10.jar").toPath()), Files.readAllBytes(new File(xRoot, "EvvoZoClient.jar").toPath()));
		assertTrue(Lanzado(xRoot));

		// Emptying and removing Client/Act checks that the client is still launched when there is
		// no update folder.
		for (File xFile : xAct.listFiles()) xFile.delete();
		xAct.delete();
		Arrancar(xRoot, "EvvoZoClient.129.jar");
		assertTrue(Lanzado(xRoot));
	}

	@Test
	public void noCopiaUnaVersionAnterior() throws Exception {
		File xRoot = Carpeta();
		Arrancar(xRoot, "EvvoZoClient.131.jar");
		assertArrayEquals("viejo".getBytes(), Files.readAllBytes(new File(xRoot, "EvvoZoClient.jar").toPath()));
		// Waits one second before checking that no client started.
		Thread.sleep(1000);
		assertFalse(new File(xRoot, "lanzado.txt").exists());
	}
}
