/*
 * Runs one side of a TCP link that exchanges Paquete frames. Conectar either dials a host or
 * adopts an accepted socket, wraps its streams and starts a thread running Recibir, which rebuilds
 * length-prefixed frames, drops pings and hands every other frame to the packet listener. Enviar
 * writes encoded frames from any caller. Socket, streams and thread are shared with the receive
 * thread, and Desconectar closes and nulls them all, which also ends the receive loop.
 */
package evvozo.library.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Date;

import evvozo.library.clases.Texto;
import evvozo.library.enums.EAction;

public class Cliente {
	private Thread xThread;
	private Socket xSocket;
	private DataInputStream xEntrada;
	private DataOutputStream xSalida;
	
	public String sSesion; // Sesión del usuario
	/**
	 * Set when the object is built, not when a socket connects; neither Conectar overload changes
	 * it.
	 */
	public Date xFecha; // Fecha de conexión
	public Object oUsuario; // Objeto con información de usuario
	
	/**
	 * One listener per event; each setter replaces the previous one, and the protected triggers
	 * below do nothing while a slot is null.
	 */
	private OnConectadoListener onConectadoListener;
	private OnErrorListener onErrorListener;
	private OnBytesListener onBytesListener;
	private OnPaqueteListener onPaqueteListener;
	
// --------------------------------------------------------------------
// - METODOS PROPIOS DE LA CLASE
// --------------------------------------------------------------------

	public Cliente(){
		sSesion = "";
		xFecha = new Date();
		oUsuario = null;
	}
	// Eventos
	public void setOnConectadoListener(OnConectadoListener listener){
		onConectadoListener = listener;
	}
	public void setOnErrorListener(OnErrorListener listener){
		onErrorListener = listener;
	}
	public void setOnBytesListener(OnBytesListener listener){
		onBytesListener = listener;
	}
	public void setOnPaqueteListener(OnPaqueteListener listener){
		onPaqueteListener = listener;
	}
	// --------------------------------------------------------------------
	protected void OnConectado(boolean bCnx){
		if (onConectadoListener != null) 
			onConectadoListener.onConectado(this,bCnx);
	}
	protected void OnError(String sCod, String sErr){
		if (onErrorListener != null) 
			onErrorListener.onError(this,sCod,sErr);
	}
	protected void OnBytes(int iValue, int iTotal){
		if (onBytesListener != null) 
			onBytesListener.onBytes(this,iValue,iTotal);
	}
	protected void OnPaquete(Paquete xPqt){
		if (onPaqueteListener != null) 
			onPaqueteListener.onPaquete(this,xPqt);
	}
	// --------------------------------------------------------------------
	public boolean isConectado(){
		// Probes the link by actually sending a ping frame; a failed send makes Enviar call
		// Desconectar, so this check can close the connection as a side effect.
		if (xSocket == null) return false;
		return Enviar(new Paquete(0,EAction.Ping_Texto,new Texto("","")));
	}
	public void Conectar(String sIPSer, int iPort) {
		Socket xSck = null;
		try{
			xSck = new Socket();
			xSck.connect(new InetSocketAddress(sIPSer,iPort),5000); // Espera 5s como máximo
			Conectar(xSck,Sesion.Get());
		}catch(Exception Ex){
			OnError("Cliente.Conectar.IP",Ex.toString());
			// The socket may be connected without having been adopted yet, so it is closed here
			// before Desconectar resets whatever state was set.
			if (xSck != null) try{xSck.close();}catch(Exception e){}
			Desconectar();
		}
	}
	public void Conectar(Socket xSck, String sSes) {
		try {
			sSesion = sSes;
			xSocket = xSck;
			xEntrada = new DataInputStream(new BufferedInputStream(xSocket.getInputStream()));
			xSalida = new DataOutputStream(new BufferedOutputStream(xSocket.getOutputStream()));
			// The receive loop runs on its own thread, so listener callbacks fired from Recibir
			// arrive off the caller's thread.
			xThread = new Thread(new Runnable(){
			  public void run(){
			    Recibir();
			  }
			});
			xThread.start();
			OnConectado(xSocket.isConnected());
		}catch (Exception Ex) {
			OnError("Cliente.Conectar.Sck",Ex.toString());
			Desconectar();
		}
	}
	public void Desconectar(){
		// Each resource is nulled after closing, so repeated calls are harmless and
		// OnConectado(false) fires only on the call that actually closed a socket.
		if (xSocket != null){
			try{xSocket.close();}catch(Exception e){}
			// Clearing xSocket is what ends the while loop in Recibir.
			xSocket = null;
			OnConectado(false);
		}
		if (xEntrada != null){
			try{xEntrada.close();}catch(Exception e){}
			xEntrada = null;
		}
		if (xSalida != null){
			try{xSalida.close();}catch(Exception e){}
			xSalida = null;
		}
		if (xThread != null){
			// Interrupting wakes the receive thread from its one-second sleep so it can exit.
			try{xThread.interrupt();}catch(Exception e){}
			xThread = null;
		}
	}
	/**
	 * Polls available() instead of blocking; one frame is assembled across as many passes as
	 * needed in xBuffer, which is null between frames.
	 */
	protected void Recibir(){
		int iAvailable = 0;
		int iRead = 0;
		int iTime = 0;
		byte[] xRead = null;
		Paquete xPaquete = null;
		ByteBuffer xBuffer = null;
		try{
			while (xSocket != null){
				iAvailable = xEntrada.available(); // bytes pendientes
				if (iAvailable <= 0){
					Thread.sleep(1000);
					iTime++;
					// After 15 idle one-second sleeps a ping is sent; if it fails, Enviar
					// disconnects and the loop stops because xSocket is now null.
					if (iTime >= 15){
						iTime = 0;
						isConectado();
					}
					continue;
				}
				if ((xBuffer == null) && (iAvailable >= Paquete.LENCAB)){ 
					// Aún no se ha formado la cabecera y faltan almenos 10 bytes
					iRead = xEntrada.readInt(); // marcador con la longitud total
					// The length read covers the whole frame including this field, and it is
					// written back so the buffer matches the layout Paquete(ByteBuffer) reads,
					// which starts at POSFOR.
					xBuffer = ByteBuffer.allocate(iRead);
					xBuffer.putInt(xBuffer.capacity()); // Longitud y cabecera
					iAvailable -= 4;
				}
				if (xBuffer != null){ 
					OnBytes(xBuffer.position(),xBuffer.capacity());
					// Example: a 30-byte frame with 12 bytes available; 4 go to the length leaving
					// 8, so this pass reads 8 and stops at position 12, and later passes fetch the
					// 18 still missing.
					iRead = xBuffer.capacity() - xBuffer.position(); // Bytes que debería leer
					if (iRead > iAvailable) iRead = iAvailable; // Leo todo lo que hay
					xRead = new byte[iRead];
					xEntrada.read(xRead);
					xBuffer.put(xRead);
					if (xBuffer.position() == xBuffer.capacity()){ // Paquete comnpleto
						iTime = 0;
						xPaquete = new Paquete(xBuffer);
						// Ping frames only reset the idle counter and are never passed to the
						// listener.
						if (xPaquete.Action() != EAction.Ping_Texto){ 
							OnPaquete(xPaquete);
						}
						// Back to null so the next pass starts a new header; OnBytes(0,0) marks
						// the end of progress for this frame.
						xBuffer = null;
						OnBytes(0,0);
					}
				}
			}
		} catch (Exception Ex){ 
			// Messages containing closed or sleep come from Desconectar closing the socket or
			// interrupting the sleep and count as a normal stop; either way the link is torn down.
			if ((Ex.toString().indexOf("closed") == -1) &&
				(Ex.toString().indexOf("sleep") == -1)){
				OnError("Cliente.Recibir",Ex.toString());
				Ex.printStackTrace();
      		}
      		Desconectar();
		}
	}
	/**
	 * Returns true only when the encoded frame was written and flushed; a missing stream or any
	 * write error disconnects and returns false.
	 */
	public boolean Enviar(Paquete xPqt) {
		try{
			if (xSalida != null) {
				xSalida.write(xPqt.Encode());
				xSalida.flush();
			}else{
				Desconectar();
				return false;
			}
		}catch(Exception Ex){
			Desconectar();
			return false;
		}
		return true;
	}
// --------------------------------------------------------------------
// - INTERFASES PARA LOS TIPOS DE EVENTOS
// --------------------------------------------------------------------
	public interface OnConectadoListener
	{
		public abstract void onConectado(Cliente xCli, boolean bCnx);
	}
	public interface OnErrorListener
	{
		public abstract void onError(Cliente xCli, String sCod, String sErr);
	}
	public interface OnBytesListener
	{
		public abstract void onBytes(Cliente xCli, int iValue, int iTotal);
	}
	public interface OnPaqueteListener
	{
		public abstract void onPaquete(Cliente xCli, Paquete xPqt);
	}
}
