/*
 * Tests the socket Servidor and Cliente over loopback on free ports, and how Paquete reads back
 * its payload. The first test echoes a message with the sender's session prefixed and checks the
 * server's client bookkeeping. The second round-trips a Data holding a Lista and shows that a
 * payload of another class reads back as null. The third checks that moving the server to a new
 * port, or stopping it, disconnects its clients.
 */
package evvozo.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import evvozo.library.clases.Data;
import evvozo.library.clases.Lista;
import evvozo.library.clases.Texto;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EData;

public class NetTest {

	@Test
	public void paqueteIdaYVueltaConSesionPorCliente() throws Exception {
		int iPort = Puerto();
		Servidor xServer = new Servidor();
		// The server-side listener answers each packet with the sender's session and text joined
		// by a colon. This lets the reply show which connection sent it.
		xServer.setOnClientPaqueteListener((xCli, xPqt) ->
			xCli.Enviar(new Paquete(xPqt.Form(), EAction.Avisar_Texto, new Texto("accept.png", xCli.sSesion + ":" + ((Texto) xPqt.Clase()).sTexto))));
		xServer.Conectar(iPort);
		try {
			BlockingQueue<Paquete> hRecibidos = new ArrayBlockingQueue<Paquete>(4);
			Cliente xUno = new Cliente();
			Cliente xDos = new Cliente();
			xUno.setOnPaqueteListener((xCli, xPqt) -> hRecibidos.add(xPqt));
			xUno.Conectar("127.0.0.1", iPort);
			xDos.Conectar("127.0.0.1", iPort);
			xUno.Enviar(new Paquete(7, EAction.Menu_Texto, new Texto("", "hola")));

			// The reply arrives on another thread, so the test waits up to ten seconds for it;
			// null means nothing came.
			Paquete xPqt = hRecibidos.poll(10, TimeUnit.SECONDS);
			assertNotNull(xPqt);
			assertEquals(7, xPqt.Form());
			assertEquals(EAction.Avisar_Texto, xPqt.Action());
			String[] vsTexto = ((Texto) xPqt.Clase()).sTexto.split(":");
			assertEquals("hola", vsTexto[1]);

			// Both connections are counted although only the first one sent anything, and each has
			// its own sSesion.
			assertEquals(2, xServer.Clientes().size());
			String sUno = xServer.Clientes().get(0).sSesion;
			String sDos = xServer.Clientes().get(1).sSesion;
			assertNotEquals(sUno, sDos);
			// GetClient finds a client by session string, and RemoveClient drops it from Clientes.
			assertSame(xServer.Clientes().get(1), xServer.GetClient(sDos));
			xServer.RemoveClient(sDos);
			assertEquals(1, xServer.Clientes().size());
			xUno.Desconectar();
			xDos.Desconectar();
		} finally {
			xServer.Desconectar();
		}
	}

	@Test
	public void soloSeLeenLasClasesDeLosMensajes() {
		Lista xLista = new Lista();
		xLista.vSizes = new int[] {70};
		xLista.hValues.add(new Object[] {"C00001", 12, new BigDecimal("1.5")});
		Data xData = new Data(EData.TerCliente);
		xData.oValor = xLista;
		// Clase() yields the payload read back from the packet, so these asserts check that the
		// Data, its nested Lista, the int array and the BigDecimal survive the round trip.
		Data xLeido = (Data) new Paquete(3, EAction.Asignar_Data, xData).Clase();
		assertEquals(EData.TerCliente, xLeido.eData);
		assertEquals(new BigDecimal("1.5"), ((Lista) xLeido.oValor).hValues.get(0)[2]);
		assertEquals(70, ((Lista) xLeido.oValor).vSizes[0]);

		// A File payload is not read back, and Clase() gives null instead of the object.
		assertNull(new Paquete(3, EAction.Asignar_Data, new File("datos.txt")).Clase());
	}

	private int Puerto() throws Exception {
		// Binding port 0 lets the system choose a free port, which is released at once so the
		// server can bind it next.
		try (ServerSocket xFree = new ServerSocket(0)) { return xFree.getLocalPort(); }
	}

	// Conecta iClientes y espera el eco de cada uno, para que el servidor los tenga ya conectados
	private void Conectar(int iPort, int iClientes) throws Exception {
		// The capacity equals the client count, so add throws if more echoes arrive than there are
		// clients.
		BlockingQueue<Paquete> hEcos = new ArrayBlockingQueue<Paquete>(iClientes);
		for (int i = 0; i < iClientes; i++) {
			Cliente xCli = new Cliente();
			xCli.setOnPaqueteListener((xYo, xPqt) -> hEcos.add(xPqt));
			xCli.Conectar("127.0.0.1", iPort);
			xCli.Enviar(new Paquete(1, EAction.Menu_Texto, new Texto("", "")));
		}
		// One echo per client shows each connection was accepted and is being served before the
		// caller goes on.
		for (int i = 0; i < iClientes; i++) assertNotNull(hEcos.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void reiniciarOPararElServidorDesconectaASusClientes() throws Exception {
		Servidor xServer = new Servidor();
		// This listener removes a client as soon as it reports disconnection, so Clientes holds
		// only live connections.
		xServer.setOnClientConectadoListener((xCli, bCnx) -> {
			if (!bCnx) xServer.Clientes().remove(xCli);
		});
		xServer.setOnClientPaqueteListener((xCli, xPqt) -> xCli.Enviar(xPqt));
		try {
			int iPort = Puerto();
			xServer.Conectar(iPort);
			Conectar(iPort, 1);
			Cliente xUno = xServer.Clientes().get(0);
			// Calling Conectar again on a running server moves it to the new port, and the client
			// from the old port must be disconnected by this.
			iPort = Puerto();
			xServer.Conectar(iPort);
			assertFalse(xUno.isConectado());

			Conectar(iPort, 2);
			// The clients are copied to an array before stopping, because the disconnect listener
			// removes them from Clientes while Desconectar runs.
			Cliente[] vClientes = xServer.Clientes().toArray(new Cliente[0]);
			xServer.Desconectar();
			assertFalse(vClientes[0].isConectado());
			assertFalse(vClientes[1].isConectado());
		} finally {
			// Stopping again here also runs when an assertion fails; in the normal path it follows
			// the first Desconectar.
			xServer.Desconectar();
		}
	}
}
