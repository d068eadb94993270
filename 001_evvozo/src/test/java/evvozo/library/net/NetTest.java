package evvozo.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import evvozo.library.clases.Texto;
import evvozo.library.enums.EAction;

public class NetTest {

	@Test
	public void paqueteIdaYVueltaConSesionPorCliente() throws Exception {
		int iPort;
		try (ServerSocket xFree = new ServerSocket(0)) { iPort = xFree.getLocalPort(); }
		Servidor xServer = new Servidor();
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

			Paquete xPqt = hRecibidos.poll(10, TimeUnit.SECONDS);
			assertNotNull(xPqt);
			assertEquals(7, xPqt.Form());
			assertEquals(EAction.Avisar_Texto, xPqt.Action());
			String[] vsTexto = ((Texto) xPqt.Clase()).sTexto.split(":");
			assertEquals("hola", vsTexto[1]);

			assertEquals(2, xServer.Clientes().size());
			String sUno = xServer.Clientes().get(0).sSesion;
			String sDos = xServer.Clientes().get(1).sSesion;
			assertNotEquals(sUno, sDos);
			assertSame(xServer.Clientes().get(1), xServer.GetClient(sDos));
			xServer.RemoveClient(sDos);
			assertEquals(1, xServer.Clientes().size());
			xUno.Desconectar();
			xDos.Desconectar();
		} finally {
			xServer.Desconectar();
		}
	}
}
