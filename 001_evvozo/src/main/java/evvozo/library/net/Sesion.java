package evvozo.library.net;

/**
 * Da a cada conexión un identificador de sesión único dentro del programa en marcha.
 */
public class Sesion {
	private static long lUltima = 0;

	public static synchronized String Get() {
		return String.valueOf(++lUltima);
	}
}
