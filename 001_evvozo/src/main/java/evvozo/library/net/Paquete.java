package evvozo.library.net;

import java.nio.ByteBuffer;

import evvozo.library.enums.EAction;

public class Paquete {
	// Los 4 primeros bytes es el marcador con la longitud total del paquete
	// Los 4 siguientes el diferenciador de formularios
	// Los 2 siguientes el diferenciador de la acción dentro de la clase
	// Finalmente los bytes de la clase serializada
	public static final short POSFOR = 4;
	public static final short POSACT = POSFOR + 4;
	public static final short LENCAB = POSACT + 2;
	private int iForm;
	private EAction eAction;
	private byte[] vClase; 
	
// --------------------------------------------------------------------
// - METODOS PROPIOS DE LA CLASE
// --------------------------------------------------------------------

	public Paquete (){
		iForm = 0;
		eAction = EAction.Ping_Texto;
		vClase = new byte[0];
	}
	public Paquete (int iFrm, EAction eAct, Object oDato){
		iForm = iFrm;
		eAction = eAct;
		try{
			vClase = Serializer.Serialize(oDato);
		}catch(Exception e){
			eAction = EAction.Ping_Texto;
			vClase = new byte[0];
			e.printStackTrace();
		}
	}
	public Paquete (ByteBuffer xBuffer){
		xBuffer.position(POSFOR); // Salgo del marcador
		iForm = xBuffer.getInt();
		eAction = EAction.values()[xBuffer.getShort()];
		vClase = new byte[xBuffer.capacity() - Paquete.LENCAB];
		xBuffer.get(vClase);
	}
	public int Length(){
		return LENCAB + vClase.length;
	}
	public int Form(){
		return iForm;
	}
	public EAction Action(){
		return eAction;
	}
	public Object Clase(){
		try{
			return Serializer.Deserialize(vClase);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	public byte[] ClaseArray(){
		return vClase;
	}
	public byte[] Encode(){
		ByteBuffer xBuffer = ByteBuffer.allocate(Length());
		xBuffer.putInt(xBuffer.capacity());
		xBuffer.putInt(iForm);
		xBuffer.putShort((short)eAction.ordinal());
		xBuffer.put(vClase);
		return xBuffer.array();
	}
}
