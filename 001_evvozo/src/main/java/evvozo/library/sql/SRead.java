/*
 * Builds the request that reads one record by its code for each EData kind. The code in sTexto,
 * and for Subfamilia and PolizaTipo the parent code in sParam, is normalized by Key or Numero
 * helpers, quote-escaped and matched exactly with select *. The SQL goes into a Data with the same
 * hMap keys as the lookup requests, but with action Asignar_Lista. Null comes back when no query
 * applies.
 */
package evvozo.library.sql;

import evvozo.library.clases.Data;
import evvozo.library.enums.EAction;
import evvozo.library.enums.EData;
import evvozo.library.enums.EKey;
import evvozo.library.util.Key;
import evvozo.library.util.Numero;

public class SRead {
	public static Data Sql(EData eData, String sField, String sTexto) {
		// Passes an empty sParam, so a Subfamilia read through this overload always yields null.
		return Sql(eData, sField, sTexto, "");
	}
	public static Data Sql(EData eData, String sField, String sTexto, String sParam) {
		String sSql = "";
		switch (eData) {
			case Clasificador:
				sSql = "select * from AUXCON where CONTIPO = '"+Escape(sTexto)+"'";
				break;
			case Familia:
				// The family code goes through Key.Filler with length 2 before the exact
				// comparison.
				sTexto = Key.Filler(sTexto, 2, EKey.Auto);
				sSql = "select * from ALMGRUP where GRUTIPO = '"+Escape(sTexto)+"' and GRUGRUPO = ''";
				break;
			case Subfamilia:
				// A subfamily is keyed by its family (width 2) plus its own code (width 4); with
				// no family, sSql stays empty.
				if (sParam.length() > 0) {
					sParam = Key.Filler(sParam, 2, EKey.Auto);
					sTexto = Key.Filler(sTexto, 4, EKey.Auto);
					sSql = "select * from ALMGRUP where GRUTIPO = '"+Escape(sParam)+"' and GRUGRUPO = '"+Escape(sTexto)+"'";
				}
				break;
			case GrupoCli1:
				sSql = "select * from AUXCON where CONTIPO = 'C'";
				break;
			case GrupoCli2:
				sSql = "select * from AUXCON where CONTIPO = 'c'";
				break;
			case PlantillaVentas:
				// The template number is normalized by Numero.Zeros5 to match the stored
				// CAOFNUMERO form.
				sTexto = Numero.Zeros5(sTexto);
				sSql = "select * from ALMCAOF where CAOFNUMERO = '"+Escape(sTexto)+"'";
				break;
			case Poliza:
				sSql = "select * from TESRGO where RGOPOLIZA = '"+Escape(sTexto)+"' and RGOTIPO = '' and RGOCLIENTE = ''";
				break;
			case PolizaTipo:
				// Here sParam holds the policy and sTexto the type, the reverse of the Poliza
				// case.
				sSql = "select * from TESRGO where RGOPOLIZA = '"+Escape(sParam)+"' and RGOTIPO = '"+Escape(sTexto)+"' and RGOCLIENTE = ''";
				break;
			case TerAcreedor:
			case TerCliente:
			case TerCuenta:
			case TerProveedor:
			case TerVendedor:
				// All third-party kinds read the same AUXTER table after Key.Cuenta normalizes the
				// code.
				sTexto = Key.Cuenta(sTexto);
				sSql = "select * from AUXTER where TERCODIGO = '"+Escape(sTexto)+"'";
				break;
			case Zona:
				sSql = "select * from FACZONA where ZONACODIGO = '"+Escape(sTexto)+"'";
				break;
		}
		if (sSql.length() > 0) {
			Data xData = new Data(eData);
			xData.hMap.put("base", "empresa");
			xData.hMap.put("execute", "query");
			xData.hMap.put("action", EAction.Asignar_Lista.toString());
			xData.hMap.put("field", sField);
			xData.hMap.put("sql", sSql);
			return xData;
		}
		return null;
	}
	// Doubles single quotes so the value stays inside its SQL string literal
	private static String Escape(String sValor) {
		return sValor == null ? null : sValor.replace("'", "''");
	}
}
