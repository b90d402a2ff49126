/*
 * Opens a new JDBC connection on each call and rereads the properties every time; the caller owns
 * the connection and must close it.
 */
package jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Abre conexiones con los datos de /conexion.properties (url, user, password).
 */
public class Conexion {

    public static Connection conectar() throws SQLException {
        Properties datos = new Properties();
        try (InputStream in = Conexion.class.getResourceAsStream("/conexion.properties")) {
            datos.load(in);
        } catch (IOException e) {
            // Wrapping the read error lets callers deal with it in their SQLException catch.
            throw new SQLException("No se pudo leer conexion.properties", e);
        }
        return DriverManager.getConnection(datos.getProperty("url"), datos.getProperty("user"),
                datos.getProperty("password"));
    }
}
