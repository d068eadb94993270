package evvozo.library.enums;

/**
 * Indica los diferentes tipos de datos accesibles por los controles
 * xData del formulario.
 */
public enum EData {
	/**
	 * Null is an ordinary constant and is not the same as a Java null reference.
	 */
	Null,
	Clasificador, 
	Cooperativa, 
	Familia, 
	Subfamilia, 
	GrupoCli1, 	GrupoCli2, 
	PlantillaVentas, 
	Poliza, 
	PolizaTipo, 
	TerAcreedor, 
	TerCliente, 
	TerCuenta, 
	TerProveedor,
	TerVendedor, 
	Zona, 
	Proveedores, 
	Firebird, 
	Pedido, 
	Sii, 
	Form,
	Aplicacion,
	Certificado, 
	Report, 
	Xml,
	Database, 
	Factura, 
	Scan, 
	AllConsulta, 
	PdfConfig, 
	PdfKey, 
	PdfEmisor, 
	PdfContraparte, 
	PdfCuenta, Empresa
}
