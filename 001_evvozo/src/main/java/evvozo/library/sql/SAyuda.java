/*
 * Builds query requests for lookup lists and the column layouts that display them, one case per
 * EData kind. Sql chooses a SQL text for the kind, optionally filtered by the parameter. It wraps
 * that text in a Data whose hMap carries the base, execute mode, action Visualizar_Lista, target
 * field and SQL, or returns null when no text was chosen. Config returns an Ayuda describing the
 * headers, widths and filter operators for the same kinds. The column counts there match the
 * columns each query selects.
 */
package evvozo.library.sql;

import javax.swing.JTextField;

import evvozo.library.clases.Ayuda;
import evvozo.library.clases.Data;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EData;

public class SAyuda {
	public static Data Sql(EData eData, String sField, String sParametro) {
		// Wraps the string so both overloads share one switch; only getText is read from the
		// field.
		return Sql(eData, sField, new JTextField(sParametro));
	}
	public static Data Sql(EData eData, String sField, JTextField xParametro) {
		String sSql = "";
		// Kinds with no case here, such as Cooperativa, leave sSql empty, so the method returns
		// null.
		switch (eData) {
		case Clasificador:
			// With an empty parameter Clasificador builds no query, and the request is null.
			if (xParametro.getText().length() > 0) {
				sSql = "select CONCODIGO, CONNOMBRE from AUXCON where CONTIPO = '"+Escape(xParametro.getText())+"'";
			}
			break;
		case Familia:
			// Families and subfamilies share ALMGRUP: family rows have an empty GRUGRUPO, while
			// subfamily rows of a family have GRUTIPO set and a non-empty GRUGRUPO.
			sSql = "select GRUTIPO, GRUNOMBRE from ALMGRUP where GRUGRUPO = ''";
			break;
		case Subfamilia:
			if (xParametro.getText().length() > 0) {
				sSql = "select GRUGRUPO, GRUNOMBRE from ALMGRUP where GRUTIPO = '"+Escape(xParametro.getText())+"' and GRUGRUPO <> ''";
			}
			break;
		case GrupoCli1:
			// GrupoCli1 and GrupoCli2 differ only in the case of the CONTIPO letter ('C' against
			// 'c') and ignore the parameter.
			sSql = "select CONCODIGO, CONNOMBRE from AUXCON where CONTIPO = 'C'";
			break;
		case GrupoCli2:
			sSql = "select CONCODIGO, CONNOMBRE from AUXCON where CONTIPO = 'c'";
			break;
		case PlantillaVentas:
			// An empty client lists every template unordered; a client code filters and sorts by
			// client, start date and number.
			if (xParametro.getText().length() == 0) {
				sSql = "select CAOFNUMERO, CAOFCLIENTE, CAOFFECHAINI, CAOFFECHAFIN, CAOFREFERENCIA from ALMCAOF";
			}
			else {
				sSql = "select CAOFNUMERO, CAOFCLIENTE, CAOFFECHAINI, CAOFFECHAFIN, CAOFREFERENCIA from ALMCAOF where CAOFCLIENTE = '"+Escape(xParametro.getText())+"' order by CAOFCLIENTE, CAOFFECHAINI, CAOFNUMERO";
			}
			break;
		case Poliza:
			sSql = "select RGOPOLIZA, RGOOBSERVACION from TESRGO where RGOTIPO = '' and RGOCLIENTE = ''";
			break;
		case PolizaTipo:
			// Policy header rows have an empty RGOTIPO, so this lists the typed rows under the
			// given policy.
			sSql = "select RGOTIPO, RGOOBSERVACION from TESRGO where RGOPOLIZA = '"+Escape(xParametro.getText())+"' and RGOTIPO <> '' and RGOCLIENTE = ''";
			break;
		case TerAcreedor:
		case TerCuenta:
			sSql = "select TERCODIGO, TERNOMBRE from AUXTER";
			break;
		case TerCliente:
			// Prefix match: the parameter "43" becomes like '43%', and an empty parameter matches
			// every code.
			sSql = "select TERCODIGO, TERNOMBRE, TERCONTACTO from AUXTER where TERCODIGO like '"+Escape(xParametro.getText())+"%'";
			break;
		case TerProveedor:
		case TerVendedor:
			sSql = "select TERCODIGO, TERNOMBRE from AUXTER where TERCODIGO like '"+Escape(xParametro.getText())+"%'";
			break;
		case Zona:
			sSql = "select ZONACODIGO, ZONANOMBRE from FACZONA";
			break;
		}
		if (sSql.length() > 0) {
			Data xData = new Data(eData);
			xData.hMap.put("base", "empresa");
			xData.hMap.put("execute", "query");
			xData.hMap.put("action", EAction.Visualizar_Lista.toString());
			xData.hMap.put("field", sField);
			xData.hMap.put("sql", sSql);
			return xData;
		}
		// Callers must handle null, which means no query applies to this kind or parameter.
		return null;
	}
	// Doubles single quotes so the value stays inside its SQL string literal
	private static String Escape(String sValor) {
		return sValor == null ? null : sValor.replace("'", "''");
	}
	public static Ayuda Config(EData eData) {
		Ayuda xAyuda = new Ayuda();
		switch (eData) {
		case Null:
		case Clasificador:
		case Cooperativa:
		case GrupoCli1:
		case GrupoCli2:
		case Poliza:
		case PolizaTipo:
		case TerAcreedor:
		case TerCuenta:
		case TerProveedor:
		case TerVendedor:
		case Zona:
			// The three arrays are parallel, with one entry per selected column, and every column
			// filters by equality.
			xAyuda.vsCabecera = new String[] {
				"CODIGO",
				"NOMBRE"
			};
			xAyuda.viWidth = new int[]{
				70,
				270
			};
			xAyuda.vsFiltro = new String[] {
				"=",
				"="
			};
			break;
		case Familia:
			xAyuda.vsCabecera = new String[] {
				"FAMILIA",
				"NOMBRE"
			};
			xAyuda.viWidth = new int[]{
				70,
				270
			};
			xAyuda.vsFiltro = new String[] {
				"=",
				"="
			};
			break;
		case Subfamilia:
			xAyuda.vsCabecera = new String[] {
				"SUBFAMILIA",
				"NOMBRE"
			};
			xAyuda.viWidth = new int[]{
				70,
				270
			};
			xAyuda.vsFiltro = new String[] {
				"=",
				"="
			};
			break;
		case PlantillaVentas:
			xAyuda.vsCabecera = new String[] {
				"PLANTILLA",
				"CLIENTE",
				"INICIO",
				"FINAL",
				"REFERENCIA"
			};
			xAyuda.viWidth = new int[]{
				70,
				70,
				90,
				90,
				270
			};
			// The start and end date columns use >= and <= so they act as range bounds; this is
			// the only case that sets vbDate.
			xAyuda.vsFiltro = new String[] {
				"=",
				"=",
				">=",
				"<=",
				"="
			};
			xAyuda.vbDate = new boolean[] {
				false,
				false,
				true,
				true,
				false
			};
			break;
		case TerCliente:
			xAyuda.vsCabecera = new String[] {
				"CODIGO",
				"NOMBRE FISCAL",
				"NOMBRE COMERCIAL"
			};
			xAyuda.viWidth = new int[]{
				70,
				270,
				270
			};
			xAyuda.vsFiltro = new String[] {
				"=",
				"=",
				"="
			};
			break;
		// Other kinds return an Ayuda whose arrays are left as its constructor set them.
		default:
			break;
		}
		return xAyuda;
	}
}
