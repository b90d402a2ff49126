package jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Una conexion compartida: conecta(), executeSQLQuery() deja el resultado en resultset, y
 * desconecta().
 */
public class DB {

    /**
     * Shared by every caller: conecta() must run before executeSQLQuery(), and resultset stays
     * readable until desconecta().
     */
    public static Connection conexion;
    public static ResultSet resultset;

    public static void conecta() throws SQLException {
        conexion = Conexion.conectar();
    }

    public static void executeSQLQuery(String sql) throws SQLException {
        resultset = conexion.createStatement().executeQuery(sql);
    }

    public static void desconecta() throws SQLException {
        conexion.close();
    }
}
