-- Datos iniciales del servidor sustituto: usuarios, empresas y menu.
create table USUARIOS (USUARIO text primary key, CLAVE text, NOMBRE text, NIVEL integer, ENTORNO text, SISTEMA text, EMPRESA text, IMPRESORA text);
insert into USUARIOS values ('admin', 'admin', 'Administrador', 9, 'GUI', '', '', 'default');
insert into USUARIOS values ('ana', 'ana', 'Ana Garcia', 5, 'GUI', 'GES', 'EMP1', 'laser1');
insert into USUARIOS values ('luis', 'luis', 'Luis Perez', 5, 'GUI', 'GES', 'EMP2', 'laser2');
insert into USUARIOS values ('pepe', 'pepe', 'Pepe Lopez', 1, 'GUI', 'GES', '', 'default');
create table EMPRESAS (EMPRESA text primary key, RAZON text, NIF text, IMPORTADA integer, IMPORTACION text);
insert into EMPRESAS values ('EMP1', 'Comercial Norte S.L.', 'B12345678', 1, '01/12/26 09:30');
insert into EMPRESAS values ('EMP2', 'Agricola Sur S.A.', 'A87654321', 0, '');
-- ID da el orden; PADRE es el ID del padre. TIPO: Menu, Submenu, Grupo, Programa, Telnet.
create table MENU (ID integer primary key, PADRE integer, NIVEL integer, TIPO text, TITULO text, PACKAGE text, ICONO text, ENTORNO text, FORM text, EXCLUIR text, INCLUIR text);
insert into MENU values (10, 0, 1, 'Menu', 'Ventas', '', 'home.png', 'GUI', '', '', '');
insert into MENU values (20, 10, 1, 'Submenu', 'Listados', '', 'print.png', 'GUI', '', '', '');
insert into MENU values (30, 10, 1, 'Grupo', 'Clientes', '', '', 'GUI', '', '', '');
insert into MENU values (40, 30, 1, 'Programa', 'Ficha de Cliente', 'ventas', 'user.png', 'GUI', 'FCliente', '', '');
insert into MENU values (50, 30, 1, 'Telnet', 'Terminal de Clientes', 'ventas', 'term.png', 'GUI', 'FCliente', '', '');
insert into MENU values (60, 20, 1, 'Grupo', 'Por Zona', '', '', 'GUI', '', '', '');
insert into MENU values (70, 60, 5, 'Programa', 'Clientes por Zona', 'ventas', 'print.png', 'GUI', 'FCliente', '', '');
insert into MENU values (80, 0, 1, 'Menu', 'Agricola', '', 'db.png', 'GUI', '', '', 'AGR');
insert into MENU values (90, 80, 1, 'Grupo', 'Cosechas', '', '', 'GUI', '', '', '');
insert into MENU values (100, 90, 1, 'Programa', 'Entradas de Cosecha', 'ventas', 'db.png', 'GUI', 'FCliente', '', '');
insert into MENU values (110, 0, 9, 'Menu', 'Administracion', '', 'key.png', 'GUI', '', 'AGR', '');
insert into MENU values (120, 110, 9, 'Grupo', 'Usuarios', '', '', 'GUI', '', '', '');
insert into MENU values (130, 120, 9, 'Programa', 'Ficha de Usuario', 'ventas', 'user.png', 'GUI', 'FCliente', '', '');
insert into MENU values (140, 0, 1, 'Menu', 'Compras', '', 'refresh.png', 'GUI', '', '', '');
insert into MENU values (150, 140, 1, 'Grupo', 'Proveedores', '', '', 'GUI', '', '', '');
insert into MENU values (160, 150, 1, 'Programa', 'Ficha de Proveedor', 'ventas', 'user.png', 'GUI', 'FCliente', 'AGR', '')
