/*
 * Enumerates the kinds of action as named constants; their declaration order sets each ordinal and
 * the order in which values() returns them.
 */
package evvozo.library.enums;

public enum EAction {

	Actualizar_Fichero,
	Aplicacion_Data,
	Aplicacion_Fichero,
	Asignar_Data,
	Asignar_Lista,
	Asignar_Fichero,
	Asignar_Menu,
	Asignar_User,
	Avisar_Texto,
	Ejecutar_Fichero,
	Empresa_Data,
	Firebird_Data,
	Form_Data,
	Form_Fichero,
	Linux_Fichero,
	Login_Data,
	Mensaje_Data,
	Menu_Texto,
	Ping_Texto,
	Proceso_Texto,
	Sistema_Data,
	Visualizar_Fichero,
	Visualizar_Lista,
	Webpeti_Data,
	Client_Texto,
	Porcentaje_Texto,
	Certificado_Data,
	Certificado_Fichero,
	Server_Data,
	Server_Fichero,
	Asignar_Import
}
