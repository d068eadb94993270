package evvozo.library.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Serializer {
	public static byte[] Serialize(Object oObject) throws Exception {
		byte[] vBytes = null;
  		ByteArrayOutputStream xBytOut = null;
  		ObjectOutputStream xObjOut = null;
  		try {
      			xBytOut = new ByteArrayOutputStream();
      			xObjOut = new ObjectOutputStream(xBytOut);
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
      			xObjIn = new ObjectInputStream(xBytIn);
      			oObject = xObjIn.readObject();
  		} finally {
      			if (xBytIn != null) xBytIn.close();
      			if (xObjIn != null) xObjIn.close();
  		}
  		return oObject;
	}
}
