package Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import jdbc.Conexion;

/**
 * Utilidades generales: texto y consultas con parametros.
 */
public class utGen {

    public String trim(String texto) {
        // Null becomes an empty string, so callers can test isEmpty() without a null check.
        return texto == null ? "" : texto.trim();
    }

    /**
     * Ejecuta un INSERT o UPDATE. Los valores van como parametros (?) en el orden dado.
     */
    public void executeSQLB(String sql, Object... params) {
        try (Connection con = Conexion.conectar()) {
            preparar(con, sql, params).executeUpdate();
        } catch (SQLException e) {
            // Errors are shown, not thrown, so callers carry on as if the write ran.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Error al guardar .!");
        }
    }

    /**
     * Devuelve las filas de la consulta; ante un error avisa y devuelve una lista vacia.
     */
    public List<Object[]> consulta(String sql, Object... params) {
        List<Object[]> filas = new ArrayList<>();
        try (Connection con = Conexion.conectar()) {
            ResultSet rs = preparar(con, sql, params).executeQuery();
            int columnas = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Object[] fila = new Object[columnas];
                for (int i = 0; i < columnas; i++) {
                    // JDBC columns start at 1. Values are copied out before the connection closes.
                    fila[i] = rs.getObject(i + 1);
                }
                filas.add(fila);
            }
        } catch (SQLException e) {
            // On error the caller gets an empty list, the same as no rows.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Error al consultar .!");
        }
        return filas;
    }

    private PreparedStatement preparar(Connection con, String sql, Object... params) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            // Value i fills the (i+1)th ?, so params must match the placeholders in count and
            // order.
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }
}
