/*
 * Listens on a TCP port and wraps each accepted socket in a Cliente, forwarding its connection,
 * error and packet events to the server's listeners; byte-progress events are not forwarded.
 * Conectar opens the ServerSocket and starts a thread running Aceptar, and Desconectar drops every
 * client before closing that socket, which ends the accept loop. The client list is shared by the
 * accept thread, client threads and callers; as a CopyOnWriteArrayList, loops over it walk a
 * snapshot and never throw ConcurrentModificationException.
 */
package evvozo.library.net;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Servidor implements EventListener{
	private Thread xThread;
	private ServerSocket xSocket;
	
	private List<Cliente> hClientes = new CopyOnWriteArrayList<Cliente>(); // Tabla de clientes conectados, compartida entre hilos
	
	// Eventos
	private OnServerConectadoListener onServerConectadoListener;
	/**
	 * Server-level and client-level events have separate slots, each holding one listener that its
	 * setter replaces.
	 */
	private OnServerErrorListener onServerErrorListener;
	private OnClientConectadoListener onClientConectadoListener;
	private OnClientErrorListener onClientErrorListener;
	private OnClientPaqueteListener onClientPaqueteListener;
// --------------------------------------------------------------------
// - METODOS PROPIOS DE LA CLASE
// --------------------------------------------------------------------	

	public Servidor(){
	}
	// Eventos
	public void setOnServerConectadoListener(OnServerConectadoListener listener){
		onServerConectadoListener = listener;
	}
	public void setOnServerErrorListener(OnServerErrorListener listener){
		onServerErrorListener = listener;
	}
	public void setOnClientConectadoListener(OnClientConectadoListener listener){
		onClientConectadoListener = listener;
	}
	public void setOnClientErrorListener(OnClientErrorListener listener){
		onClientErrorListener = listener;
	}
	public void setOnClientPaqueteListener(OnClientPaqueteListener listener){
		onClientPaqueteListener = listener;
	}
	// Disparadores
	// --------------------------------------------------------------------
	protected void OnServerConectado(boolean bCnx){
		if (onServerConectadoListener != null) 
			onServerConectadoListener.onConectado(this,bCnx);
	}
	protected void OnServerError(String sCod, String sErr){
		if (onServerErrorListener != null) 
			onServerErrorListener.onError(this,sCod,sErr);
	}
	protected void OnClientConectado(Cliente xCli, boolean bCnx){
		if (onClientConectadoListener != null) 
			onClientConectadoListener.onConectado(xCli,bCnx);
	}
	protected void OnClientError(Cliente xCli, String sCod, String sErr){
		if (onClientErrorListener != null) 
			onClientErrorListener.onError(xCli,sCod,sErr);
	}
	protected void OnClientPaquete(Cliente xCli, Paquete xPqt){
		if (onClientPaqueteListener != null) 
			onClientPaqueteListener.onPaquete(xCli,xPqt);
	}
	// --------------------------------------------------------------------
	public boolean isConectado(){
		try{
			// Reports only whether a ServerSocket is held; it does not check that the socket is
			// still open.
			if (xSocket != null) return xSocket != null;
		}catch(Exception Ex){}
		xSocket = null;
		return false;
	}
	public List<Cliente> Clientes(){
		// Returns the live list itself, so callers see later additions and removals.
		return hClientes;
	}
	public void Conectar(int iPort) {
		try {
			// Calling Conectar while listening restarts on the given port: clients are dropped and
			// the old socket closed first, which also ends the old accept thread.
			if (xSocket != null){
				for (Cliente xCli : hClientes) xCli.Desconectar();
				xSocket.close();
				xSocket = null;
				hClientes.clear();
			}
			xSocket = new ServerSocket(iPort); 
			xThread = new Thread(new Runnable(){
			  public void run(){
			    Aceptar();
			  }
			});
			xThread.start();
			OnServerConectado(xSocket.isBound());
    	} catch (Exception Ex){ 
      		OnServerError("Servidor.Conectar",Ex.toString()); 
		}
	}
	public void Desconectar() {
		// Takes the head each pass and removes by object, so if the client's listener already
		// removed it nothing else is lost; errors are reported and the size is checked again.
		while (hClientes.size() > 0){
			try{
				// The client's own listener may already take it off the list
				Cliente xCli = hClientes.get(0);
				if (xCli != null) xCli.Desconectar();
				hClientes.remove(xCli);
			}catch(Exception Ex){
				OnServerError("Servidor.Desconectar.Clientes",Ex.toString());
			}				
		}
		try {
			if (xSocket != null){
		  		// Closing makes the blocked accept in Aceptar throw, ending its loop.
		  		xSocket.close();
		  		xSocket = null;
		  		OnServerConectado(false);
      		}
      	}catch(Exception Ex){
      		OnServerError("Servidor.Desconectar.Close",Ex.toString());
      	}finally{
      		// Runs even if close fails, so afterwards the server always reads as disconnected with
      		// an empty list.
      		xSocket = null;
      		hClientes.clear(); 
      	}
  	}
  	public void RemoveClient(Cliente xCli){
		try{
			if (xCli != null){
				// isConectado sends a ping: if it succeeds the client is disconnected here, and if
				// it fails Enviar has already disconnected it.
				if (xCli.isConectado()) xCli.Desconectar();
			}
			hClientes.remove(xCli);
		}catch(Exception Ex){
			OnServerError("Servidor.RemoveClient",Ex.toString());
		}
  	}
  	public void RemoveClient(String sSes){
		try{
			// Only the first client with a matching session is removed; duplicates stay.
			for (Cliente xCli : hClientes){
				if (xCli != null && xCli.sSesion.equals(sSes)){
					RemoveClient(xCli);
					break;
				}
			}
		}catch(Exception Ex){
			OnServerError("Servidor.RemoveClient",Ex.toString());
		}
  	}
  	public Cliente GetClient(String sSes){
		try{
			// Returns the first match, or null when no client has that session or the lookup
			// fails.
			for (Cliente xCli : hClientes){
				if (xCli != null && xCli.sSesion.equals(sSes)) 
					return xCli;
			}
		}catch(Exception Ex){
			OnServerError("Servidor.GetClient",Ex.toString());
		}
		return null;
  	}
  	private void Aceptar(){
  		Socket xSck = null;
  		Cliente xCliente = null;
  		try{
			while (xSocket != null){
	  			xSck = xSocket.accept(); 	// Espera a que se conecte el próximo usuario
	  			xCliente = new Cliente();
	  			// Listeners are attached before Conectar because the client fires its connected
	  			// event, or its error, inside that call.
	  			xCliente.setOnConectadoListener(new Cliente.OnConectadoListener(){
					public void onConectado(Cliente xCli, boolean bCnx){
						Servidor.this.OnClientConectado(xCli,bCnx);
					}
				});
				xCliente.setOnErrorListener(new Cliente.OnErrorListener(){
					public void onError(Cliente xCli, String sCod, String sErr){
						Servidor.this.OnClientError(xCli,sCod,sErr);
					}
				});
				xCliente.setOnPaqueteListener(new Cliente.OnPaqueteListener(){
					public void onPaquete(Cliente xCli, Paquete xPqt){
						Servidor.this.OnClientPaquete(xCli,xPqt);
					}
				});
	  			// Added before connecting so the client is already in Clientes() when its
	  			// connected event reaches the server listener.
	  			hClientes.add(xCliente);
	  			// Setup failures go to the client's error listener rather than being thrown, so
	  			// one bad socket does not end this loop.
	  			xCliente.Conectar(xSck,Sesion.Get());
	  		}
	  	}catch(Exception Ex){
	  		// Any exception ends accepting for good; listening resumes only through another
	  		// Conectar call.
	  		if (xCliente != null) hClientes.remove(xCliente);
			if (Ex.toString().indexOf("closed") == -1) // No me interesa el error si se manda a parar
				OnServerError("Servidor.Aceptar",Ex.toString());
		}
  	}
	// --------------------------------------------------------------------
	// - INTERFASES PARA LOS TIPOS DE EVENTOS
	// --------------------------------------------------------------------
	public interface OnServerConectadoListener
	{
		public abstract void onConectado(Servidor xSer, boolean bCnx);
	}
	public interface OnServerErrorListener
	{
		public abstract void onError(Servidor xSer, String sCod, String sErr);
	}
	public interface OnClientConectadoListener
	{
		public abstract void onConectado(Cliente xCli, boolean bCnx);
	}
	public interface OnClientErrorListener
	{
		public abstract void onError(Cliente xCli, String sCod, String sErr);
	}
	public interface OnClientPaqueteListener
	{
		public abstract void onPaquete(Cliente xCli, Paquete xPqt);
	}
}
