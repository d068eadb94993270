package evvozo.library.net;

import java.net.InetAddress;

public class Ping {
	/**
     * Comprueba la respuesta de una maquina
     *
     * @param String sIp Dirección IP del equipo a evaluar
     * @return boolean valor que indica si la máquina ha respondido
     * 
     */
	public static boolean Exe(String sIp){
		InetAddress xPing = null; // Objeto equipo a comprobar
		try{
			xPing = InetAddress.getByName(sIp);
			if (!xPing.isReachable(5000)) return false;
		}catch(Exception Ex){
			return false;
		}
		return true;
	}
}
