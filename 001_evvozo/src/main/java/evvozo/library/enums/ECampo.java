/*
 * Declares thirteen constants; declaration order sets their ordinals and values() order.
 */
package evvozo.library.enums;

public enum ECampo {

	Emisor,
	Receptor,
	Fecha,
	Factura,
	Base,
	TipoIva,
	Iva,
	TipoRec,
	Recargo,
	Retencion,
	Total,
	Contraparte,
	Exclusion
}
