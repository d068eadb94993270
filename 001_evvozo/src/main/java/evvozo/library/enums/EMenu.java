/*
 * Declares five constants; declaration order sets their ordinals and values() order.
 */
package evvozo.library.enums;

public enum EMenu {
	Menu,
	Submenu,
	Grupo,
	Programa,
	Telnet
}
