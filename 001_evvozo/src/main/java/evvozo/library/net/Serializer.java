/*
 * Converts objects to and from bytes with standard Java serialization for Paquete payloads.
 * Deserialize resolves only classes whose names match an allow-list and throws
 * InvalidClassException for any other before it is loaded.
 */
package evvozo.library.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class Serializer {
	public static byte[] Serialize(Object oObject) throws Exception {
		byte[] vBytes = null;
  		ByteArrayOutputStream xBytOut = null;
  		ObjectOutputStream xObjOut = null;
  		try {
      			xBytOut = new ByteArrayOutputStream();
      			xObjOut = new ObjectOutputStream(xBytOut);
      			// A write failure propagates to the caller; the Paquete constructor catches it and
      			// falls back to an empty ping.
      			xObjOut.writeObject(oObject);
      			vBytes = xBytOut.toByteArray();
  		} finally {
      			if (xBytOut != null) xBytOut.close();
      			if (xObjOut != null) xObjOut.close();
  		}
  		return vBytes;
	}
	public static Object Deserialize(byte[] vBytes) throws Exception {
		Object oObject = null;
  		ByteArrayInputStream xBytIn = null;
  		ObjectInputStream xObjIn = null;
  		try {
      			xBytIn = new ByteArrayInputStream(vBytes);
      			xObjIn = new ObjectInputStream(xBytIn) {
      				// Solo se leen las clases de los mensajes: las del programa, las de java.lang, java.util,
      				// java.math, java.sql y java.time, la imagen de un IIcon y los arrays de tipos simples
      				@Override
      				protected Class<?> resolveClass(ObjectStreamClass xDesc) throws IOException, ClassNotFoundException {
      					String sClase = xDesc.getName().replaceAll("^\\[+([A-Z]$|L)|;$", "");
      					if (!sClase.isEmpty() && !sClase.matches("(evvozo|java\\.(lang|util|math|sql|time))\\..*|javax\\.swing\\.ImageIcon(\\$.*)?"))
      						throw new InvalidClassException(xDesc.getName(), "Clase no permitida");
      					return super.resolveClass(xDesc);
      				}
      			};
      			oObject = xObjIn.readObject();
  		} finally {
      			if (xBytIn != null) xBytIn.close();
      			if (xObjIn != null) xObjIn.close();
  		}
  		return oObject;
	}
}
