/*
 * Declares four constants; declaration order sets their ordinals and values() order.
 */
package evvozo.library.enums;

public enum EButton {
	Bar,
	Cuadrado,
	Menu,
	Redondo
}
