/*
 * Five constants; Null here is an ordinary constant, not a null reference.
 */
package evvozo.library.enums;

public enum ETelnet {
	Null,
	Login,
	Sistema,
	Empresa,
	Webpeti
}
