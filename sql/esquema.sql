-- Esquema de la base de datos (PostgreSQL).

CREATE TABLE rol (
    rol_id serial PRIMARY KEY,
    rol_nombre varchar(60) NOT NULL,
    rol_borrado integer NOT NULL DEFAULT 0
);

-- mod_tipo: 1 = MENU, otro = SUB MENU; mod_menu: codigo del menu al que pertenece.
CREATE TABLE modulos (
    mod_id serial PRIMARY KEY,
    mod_nombre varchar(100) NOT NULL,
    mod_codigo integer NOT NULL,
    mod_tipo integer NOT NULL,
    mod_menu integer NOT NULL,
    mod_borrado integer NOT NULL DEFAULT 0
);

-- per_estado: 1 = permitido.
CREATE TABLE modulo_permisos (
    per_id serial PRIMARY KEY,
    per_cod integer NOT NULL,
    per_rol integer NOT NULL,
    per_estado integer NOT NULL DEFAULT 0
);

CREATE TABLE usuario (
    usu_id serial PRIMARY KEY,
    usu_nombre varchar(60) NOT NULL,
    usu_rol integer REFERENCES rol,
    usu_comision numeric(5,2) NOT NULL DEFAULT 0
);

CREATE TABLE cliente (
    cli_id serial PRIMARY KEY,
    cli_nombre varchar(100) NOT NULL,
    cli_ci varchar(20)
);

CREATE TABLE vehiculo (
    veh_id serial PRIMARY KEY,
    veh_descripcion varchar(100) NOT NULL,
    veh_chasis varchar(40),
    veh_precio numeric(14,2) NOT NULL DEFAULT 0,
    veh_vendido integer NOT NULL DEFAULT 0
);

-- ven_tipo: VEHICULO, MANTENIMIENTO, SEGURO o CHAPA; ven_usuario: el vendedor.
CREATE TABLE venta (
    ven_id serial PRIMARY KEY,
    ven_fecha date NOT NULL,
    ven_factura varchar(20),
    ven_tipo varchar(20) NOT NULL,
    ven_cliente integer REFERENCES cliente,
    ven_vehiculo integer REFERENCES vehiculo,
    ven_usuario integer REFERENCES usuario,
    ven_total numeric(14,2) NOT NULL
);

CREATE TABLE cuota (
    cuo_id serial PRIMARY KEY,
    cuo_venta integer NOT NULL REFERENCES venta,
    cuo_vencimiento date NOT NULL,
    cuo_monto numeric(14,2) NOT NULL,
    cuo_pagada integer NOT NULL DEFAULT 0
);

CREATE TABLE producto (
    pro_id serial PRIMARY KEY,
    pro_descripcion varchar(100) NOT NULL,
    pro_stock integer NOT NULL DEFAULT 0,
    pro_precio numeric(14,2) NOT NULL DEFAULT 0
);

CREATE TABLE tipo_gasto (
    tip_id serial PRIMARY KEY,
    tip_nombre varchar(60) NOT NULL
);

CREATE TABLE gasto (
    gas_id serial PRIMARY KEY,
    gas_fecha date NOT NULL,
    gas_tipo integer REFERENCES tipo_gasto,
    gas_descripcion varchar(200),
    gas_monto numeric(14,2) NOT NULL
);

-- con_cerrado: 1 = cerrado.
CREATE TABLE conteo (
    con_id serial PRIMARY KEY,
    con_fecha date NOT NULL,
    con_usuario integer REFERENCES usuario,
    con_total numeric(14,2) NOT NULL,
    con_cerrado integer NOT NULL DEFAULT 0
);

-- Los modulos del programa: un MENU por panel y un SUB MENU por entrada.
INSERT INTO modulos (mod_nombre, mod_codigo, mod_tipo, mod_menu) VALUES
    ('PANEL ADMINISTRATIVO', 1, 1, 1),
    ('ROLES', 2, 1, 2),
    ('VENTAS', 10, 1, 10),
    ('Informe de Ventas', 11, 2, 10),
    ('Creditos Resumidos', 12, 2, 10),
    ('Listado de Comisiones', 13, 2, 10),
    ('MANTENIMIENTO', 20, 1, 20),
    ('Ventas de Mantenimiento', 21, 2, 20),
    ('SEGURO', 30, 1, 30),
    ('Ventas de Seguro', 31, 2, 30),
    ('CHAPA', 40, 1, 40),
    ('Ventas de Chapa', 41, 2, 40),
    ('GASTOS', 50, 1, 50),
    ('Informe De Gastos', 51, 2, 50),
    ('STOCK', 60, 1, 60),
    ('Stock de Vehiculos', 61, 2, 60),
    ('Stock p/ Mantenimiento', 62, 2, 60),
    ('Modificar Precio (F6)', 63, 2, 60),
    ('CIERRE DE CAJA', 70, 1, 70),
    ('Conteo de Dinero', 71, 2, 70),
    ('HISTORIAL', 80, 1, 80),
    ('Clientes', 81, 2, 80),
    ('Vehiculos', 82, 2, 80);
