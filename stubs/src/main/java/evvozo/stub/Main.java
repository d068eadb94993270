/*
 * Answers the client's packets from SQLite files in sPathBase. Conectar first opens
 * EvvoZoServer.db, seeding it on first use, and then starts listening; each packet reaches
 * Atender, which branches on its action. A login that matches a USUARIOS row stores a filled User
 * in the Cliente's oUsuario, and the menu, system, company, import and query actions do nothing
 * until it is set. Every read or write goes through Base, which creates a missing file from a seed
 * script, and the file is closed again after each call. An exception that escapes Atender is
 * printed and sent back to the client as a warning text.
 */
package evvozo.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import evvozo.library.clases.Data;
import evvozo.library.clases.Fichero;
import evvozo.library.clases.Lista;
import evvozo.library.clases.Menu;
import evvozo.library.clases.Texto;
import evvozo.library.clases.User;
import evvozo.library.database.Sqlite;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EData;
import evvozo.library.enums.EMenu;
import evvozo.library.net.Cliente;
import evvozo.library.net.Paquete;
import evvozo.library.net.Servidor;
import evvozo.library.util.Fecha;
import evvozo.library.util.Numero;

/**
 * STAND-IN: a small working replacement for the EvvoZo application server, which is not part of
 * this code. It answers the client's requests from an SQLite database (users, companies, menu)
 * made from seed.sql, one SQLite database per company made from empresa.sql, an update folder with
 * newer client jars, and the stand-in forms on its own class path.
 *
 * Uso: java -jar EvvoZoServer.jar [puerto] [carpeta de actualizaciones]
 */
public class Main {
	public Servidor xServidor = new Servidor();
	private String sPathBase;
	private String sPathUpd;

	public static void main(String[] args) throws Exception {
		int iPort = args.length > 0 ? Integer.parseInt(args[0]) : 7800;
		Main xMain = new Main(new File("").getAbsolutePath() + File.separator, args.length > 1 ? args[1] : "");
		xMain.Conectar(iPort);
		System.out.println("EvvoZo servidor sustituto escuchando en el puerto " + iPort + " (datos en " + xMain.sPathBase + ")");
	}

	/**
	 * sPathBase: carpeta de las bases de datos. sPathUpd: carpeta con los jar nuevos del cliente,
	 * vacía si no hay.
	 */
	public Main(String sPathBase, String sPathUpd) {
		this.sPathBase = sPathBase;
		this.sPathUpd = sPathUpd;
		xServidor.setOnServerErrorListener((xSer, sCod, sErr) -> System.err.println(sCod + " - " + sErr));
		xServidor.setOnClientConectadoListener((xCli, bCnx) -> {
			if (!bCnx) xServidor.Clientes().remove(xCli);
		});
		xServidor.setOnClientPaqueteListener((xCli, xPqt) -> {
			try {
				Atender(xCli, xPqt);
			} catch (Exception Ex) {
				Ex.printStackTrace();
				xCli.Enviar(new Paquete(xPqt.Form(), EAction.Avisar_Texto, new Texto("cancel.png", Ex.toString())));
			}
		});
	}

	public void Conectar(int iPort) throws Exception {
		Base("EvvoZoServer.db", "seed.sql").Close(false);
		xServidor.Conectar(iPort);
	}

	private void Atender(Cliente xCli, Paquete xPqt) throws Exception {
		User xUser = (User) xCli.oUsuario;
		switch (xPqt.Action()) {
			case Aplicacion_Data:
				Aplicacion(xCli, ((Data) xPqt.Clase()).hMap.get("nombre"));
				break;
			case Login_Data: {
				Map<String, String> hMap = ((Data) xPqt.Clase()).hMap;
				Map<String, String> hUsu = Fila("EvvoZoServer.db", "select * from USUARIOS", "USUARIO", hMap.get("user"));
				if (hUsu == null || !hUsu.get("CLAVE").equals(hMap.get("pass"))) {
					xCli.Enviar(new Paquete(xPqt.Form(), EAction.Avisar_Texto, new Texto("prohibido.png", "Usuario o Password Incorrecto")));
					xCli.Enviar(new Paquete(xPqt.Form(), EAction.Asignar_User, new User()));
				} else {
					xUser = new User();
					xUser.bLogin = true;
					xUser.sVersion = hMap.get("ver");
					xUser.sUsuario = hUsu.get("USUARIO");
					xUser.sNombre = hUsu.get("NOMBRE");
					xUser.iNivel = Integer.parseInt(hUsu.get("NIVEL"));
					xUser.sEntorno = hUsu.get("ENTORNO");
					xUser.sSistema = hUsu.get("SISTEMA");
					xUser.sImpresora = hUsu.get("IMPRESORA");
					xUser.sSesion = xCli.sSesion;
					xUser.sTty = Numero.Zeros3(xCli.sSesion);
					xUser.sFecha = Fecha.Sistema();
					xCli.oUsuario = xUser;
					Empresa(xUser, hUsu.get("EMPRESA"));
					xCli.Enviar(new Paquete(xPqt.Form(), EAction.Asignar_User, xUser));
				}
				break;
			}
			case Menu_Texto:
				if (xUser != null) xCli.Enviar(new Paquete(xPqt.Form(), EAction.Asignar_Menu, Menus()));
				break;
			case Sistema_Data:
				if (xUser != null) {
					xUser.sSistema = ((Data) xPqt.Clase()).hMap.get("empresa");
					Grabar("EvvoZoServer.db", "update USUARIOS set SISTEMA = ? where USUARIO = ?", xUser.sSistema, xUser.sUsuario);
					xCli.Enviar(new Paquete(xPqt.Form(), EAction.Asignar_User, xUser));
				}
				break;
			case Empresa_Data:
				if (xUser != null) {
					String sEmpresa = ((Data) xPqt.Clase()).hMap.get("empresa").trim().toUpperCase();
					if (Empresa(xUser, sEmpresa)) {
						Grabar("EvvoZoServer.db", "update USUARIOS set EMPRESA = ? where USUARIO = ?", sEmpresa, xUser.sUsuario);
						xCli.Enviar(new Paquete(xPqt.Form(), EAction.Asignar_User, xUser));
					} else {
						xCli.Enviar(new Paquete(xPqt.Form(), EAction.Avisar_Texto, new Texto("alerta.png", "Empresa " + sEmpresa + " No Existe")));
					}
				}
				break;
			case Webpeti_Data:
				if (xUser != null) Webpeti(xCli, xUser, xPqt.Form(), ((Data) xPqt.Clase()).hMap);
				break;
			case Form_Data:
				Formulario(xCli, ((Data) xPqt.Clase()).hMap);
				break;
			case Firebird_Data:
				if (xUser != null) Consulta(xCli, xUser, xPqt.Form(), (Data) xPqt.Clase());
				break;
			case Client_Texto:
				if (((Texto) xPqt.Clase()).sTexto.equals("Desconectar")) xServidor.RemoveClient(xCli);
				break;
			default:
				break;
		}
	}

	/**
	 * Envía el jar de versión más alta de la carpeta de actualizaciones cuando supera la del
	 * cliente ("EvvoZoClient.129.jar").
	 */
	private void Aplicacion(Cliente xCli, String sNombre) throws Exception {
		String[] vsPrg = sNombre.split("\\.");
		File xNuevo = null;
		int iNueva = Integer.parseInt(vsPrg[1]);
		String[] vsFiles = sPathUpd.length() > 0 ? new File(sPathUpd).list() : null;
		for (String sFile : vsFiles != null ? vsFiles : new String[0]) {
			String[] vsFile = sFile.split("\\.");
			if (vsFile.length == 3 && vsFile[0].equals(vsPrg[0]) && vsFile[2].equals("jar") && Numero.IsNumeric(vsFile[1]) && Integer.parseInt(vsFile[1]) > iNueva) {
				iNueva = Integer.parseInt(vsFile[1]);
				xNuevo = new File(sPathUpd, sFile);
			}
		}
		Data xData = new Data(EData.Aplicacion);
		xData.hMap.put("app", String.valueOf(xNuevo != null));
		if (xNuevo != null) {
			xCli.Enviar(new Paquete(0, EAction.Avisar_Texto, new Texto("reloj.png", "Actualizando la Aplicacion a la version " + iNueva)));
			xCli.Enviar(new Paquete(0, EAction.Aplicacion_Fichero, new Fichero(EData.Aplicacion, xNuevo.getName(), Files.readAllBytes(xNuevo.toPath()))));
		}
		xCli.Enviar(new Paquete(0, EAction.Aplicacion_Data, xData));
	}

	/**
	 * Pone en el usuario los datos de la empresa. Devuelve false si no existe.
	 */
	private boolean Empresa(User xUser, String sEmpresa) throws Exception {
		Map<String, String> hEmp = Fila("EvvoZoServer.db", "select * from EMPRESAS", "EMPRESA", sEmpresa);
		if (hEmp == null) return false;
		xUser.sEmpresa = sEmpresa;
		xUser.sRazon = hEmp.get("RAZON");
		xUser.sNif = hEmp.get("NIF");
		xUser.bDatabase = hEmp.get("IMPORTADA").equals("1");
		xUser.sImport = hEmp.get("IMPORTACION");
		return true;
	}

	/**
	 * El menú en su orden, con iKey igual a su posición (desde 1) y iPadre a la del padre.
	 */
	private ArrayList<Menu> Menus() throws Exception {
		ArrayList<Menu> hMenu = new ArrayList<Menu>();
		Map<String, Integer> hKeys = new HashMap<String, Integer>();
		for (Map<String, String> hFila : Leer("EvvoZoServer.db", "select * from MENU order by ID")) {
			Menu xMenu = new Menu();
			xMenu.iKey = hMenu.size() + 1;
			hKeys.put(hFila.get("ID"), xMenu.iKey);
			Integer iPadre = hKeys.get(hFila.get("PADRE"));
			xMenu.iPadre = iPadre == null ? 0 : iPadre;
			xMenu.iNivel = Integer.parseInt(hFila.get("NIVEL"));
			xMenu.eTipo = EMenu.valueOf(hFila.get("TIPO"));
			xMenu.sTitulo = hFila.get("TITULO");
			xMenu.sPackage = hFila.get("PACKAGE");
			xMenu.sIcono = hFila.get("ICONO");
			xMenu.sEntorno = hFila.get("ENTORNO");
			xMenu.sForm = hFila.get("FORM");
			xMenu.sExcluir = hFila.get("EXCLUIR");
			xMenu.sIncluir = hFila.get("INCLUIR");
			hMenu.add(xMenu);
		}
		return hMenu;
	}

	/**
	 * emp2ziptxt: recorre las tablas de la empresa (maestros o todas) y la marca importada.
	 */
	private void Webpeti(Cliente xCli, User xUser, int iForm, Map<String, String> hMap) throws Exception {
		String sRun = hMap.get("run");
		if (!"emp2ziptxt".equals(sRun)) {
			xCli.Enviar(new Paquete(iForm, EAction.Avisar_Texto, new Texto("alerta.png", "Proceso " + sRun + " Desconocido")));
			return;
		}
		Map<String, String> hParams = new HashMap<String, String>();
		for (String sParam : hMap.get("params").split(" ")) {
			String[] vsParam = sParam.split("=", 2);
			if (vsParam.length == 2) hParams.put(vsParam[0], vsParam[1]);
		}
		String sSql = "select name from sqlite_master where type = 'table'";
		if ("maestros".equals(hParams.get("filetype"))) sSql += " and name in ('AUXTER', 'AUXCON', 'ALMGRUP', 'FACZONA')";
		String sBase = "EvvoZoServer." + xUser.sEmpresa + ".db";
		List<Map<String, String>> hTablas = Leer(sBase, sSql + " order by name");
		xCli.Enviar(new Paquete(iForm, EAction.Proceso_Texto, new Texto("", sRun)));
		int iFilas = 0;
		for (int i = 0; i < hTablas.size(); i++) {
			iFilas += Leer(sBase, "select * from " + hTablas.get(i).get("name")).size();
			xCli.Enviar(new Paquete(iForm, EAction.Porcentaje_Texto, new Texto("", String.valueOf((i + 1) * 100 / hTablas.size()))));
		}
		xUser.bDatabase = true;
		xUser.sImport = new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date());
		Grabar("EvvoZoServer.db", "update EMPRESAS set IMPORTADA = 1, IMPORTACION = ? where EMPRESA = ?", xUser.sImport, xUser.sEmpresa);
		xCli.Enviar(new Paquete(iForm, EAction.Proceso_Texto, new Texto("", sRun)));
		xCli.Enviar(new Paquete(iForm, EAction.Avisar_Texto, new Texto("accept.png", "Importacion " + hParams.get("copymode") + ": " + hTablas.size() + " tablas, " + iFilas + " registros")));
		xCli.Enviar(new Paquete(iForm, EAction.Asignar_User, xUser));
	}

	/**
	 * Envía un jar con la clase evvozo.&lt;package&gt;.&lt;clase&gt; tomada del class path.
	 */
	private void Formulario(Cliente xCli, Map<String, String> hMap) throws Exception {
		String sClase = "evvozo/" + hMap.get("package") + "/" + hMap.get("clase") + ".class";
		InputStream xClase = Main.class.getClassLoader().getResourceAsStream(sClase);
		if (xClase == null) {
			xCli.Enviar(new Paquete(0, EAction.Avisar_Texto, new Texto("alerta.png", "Formulario " + hMap.get("clase") + " No Encontrado")));
			return;
		}
		ByteArrayOutputStream xBytes = new ByteArrayOutputStream();
		try (JarOutputStream xJar = new JarOutputStream(xBytes)) {
			xJar.putNextEntry(new JarEntry(sClase));
			byte[] vBuffer = new byte[8192];
			for (int iLen; (iLen = xClase.read(vBuffer)) > 0; ) xJar.write(vBuffer, 0, iLen);
			xJar.closeEntry();
		}
		xClase.close();
		Fichero xFichero = new Fichero(EData.Form, hMap.get("clase") + ".jar", xBytes.toByteArray());
		xFichero.hMap.put("package", hMap.get("package"));
		xFichero.hMap.put("clase", hMap.get("clase"));
		xCli.Enviar(new Paquete(0, EAction.Form_Fichero, xFichero));
	}

	/**
	 * Ejecuta la consulta de un control sobre la base de la empresa y devuelve la Lista con la
	 * acción pedida.
	 */
	private void Consulta(Cliente xCli, User xUser, int iForm, Data xData) {
		try {
			Sqlite xBase = Base("EvvoZoServer." + xUser.sEmpresa + ".db", "empresa.sql");
			try {
				ResultSet xRs = xBase.Query(xData.hMap.get("sql"));
				ResultSetMetaData xMeta = xRs.getMetaData();
				Lista xLista = new Lista();
				xLista.eData = xData.eData;
				xLista.sField = xData.hMap.get("field");
				xLista.vNames = new String[xMeta.getColumnCount()];
				for (int i = 0; i < xLista.vNames.length; i++) xLista.vNames[i] = xMeta.getColumnName(i + 1);
				while (xRs.next()) {
					Object[] vFila = new Object[xLista.vNames.length];
					for (int i = 0; i < vFila.length; i++) vFila[i] = xRs.getString(i + 1);
					xLista.hValues.add(vFila);
				}
				xCli.Enviar(new Paquete(iForm, EAction.valueOf(xData.hMap.get("action")), xLista));
			} finally {
				xBase.Close(false);
			}
		} catch (Exception Ex) {
			xCli.Enviar(new Paquete(iForm, EAction.Avisar_Texto, new Texto("cancel.png", "Error SQL: " + Ex.getMessage())));
		}
	}

	/**
	 * Abre la base; si no existe la crea con las sentencias del fichero semilla.
	 */
	private Sqlite Base(String sFile, String sSeed) throws Exception {
		File xFile = new File(sPathBase + sFile);
		Sqlite xBase = new Sqlite();
		boolean bNueva = !xFile.exists();
		xBase.Open(xFile.getPath());
		if (bNueva) {
			try (Scanner xSeed = new Scanner(Main.class.getResourceAsStream(sSeed), "UTF-8")) {
				for (String sSql : xSeed.useDelimiter("\\A").next().split(";\\s*\n"))
					if (sSql.trim().length() > 0) xBase.Update(sSql);
			}
			xBase.Close(true);
			xBase.Open(xFile.getPath());
		}
		return xBase;
	}

	private List<Map<String, String>> Leer(String sFile, String sSql) throws Exception {
		List<Map<String, String>> hFilas = new ArrayList<Map<String, String>>();
		Sqlite xBase = Base(sFile, sFile.equals("EvvoZoServer.db") ? "seed.sql" : "empresa.sql");
		try {
			ResultSet xRs = xBase.Query(sSql);
			ResultSetMetaData xMeta = xRs.getMetaData();
			while (xRs.next()) {
				Map<String, String> hFila = new LinkedHashMap<String, String>();
				for (int i = 1; i <= xMeta.getColumnCount(); i++) hFila.put(xMeta.getColumnName(i), xRs.getString(i));
				hFilas.add(hFila);
			}
		} finally {
			xBase.Close(false);
		}
		return hFilas;
	}

	/**
	 * La fila cuya columna sCol vale sValor, o null.
	 */
	private Map<String, String> Fila(String sFile, String sSql, String sCol, String sValor) throws Exception {
		for (Map<String, String> hFila : Leer(sFile, sSql))
			if (hFila.get(sCol).equals(sValor)) return hFila;
		return null;
	}

	private synchronized void Grabar(String sFile, String sSql, Object... vValues) throws Exception {
		Sqlite xBase = Base(sFile, "seed.sql");
		xBase.Update(sSql, vValues);
		xBase.Close(true);
	}
}
