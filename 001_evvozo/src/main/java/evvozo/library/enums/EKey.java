package evvozo.library.enums;

/**
 * Establece el alineamiento para los controles.
 */
public enum EKey {

	/**
	 * There are three choices, so a switch over them needs a case for Auto.
	 */
	Left,
	Right,
	Auto
}
