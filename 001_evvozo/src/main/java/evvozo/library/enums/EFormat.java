/*
 * Column formats; XTable.Excel writes Entero, Decimal2 and Decimal3 as numbers, others as text.
 */
package evvozo.library.enums;

public enum EFormat {
	Texto,
	Icono,
	Boolean,
	Fecha,
	FechaInv,
	Entero,
	Decimal2,
	Decimal3
}
