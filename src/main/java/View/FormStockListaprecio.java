/*
 * Lists unsold vehicles and lets a permitted user reprice the selected one. F6 starts disabled:
 * the caller must call Login, then verificarF6, which checks the user's role. cambiarPrecio
 * updates the row by its hidden id and then reloads.
 */
package View;

import Util.FormListado;

import java.awt.Frame;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * Vehicles in stock. F6 PRECIO changes the price of the selected vehicle, for users whose role
 * has the F6 module allowed.
 */
public class FormStockListaprecio extends FormListado {

    /**
     * Code of the "Modificar Precio (F6)" module in modulos.
     */
    private static final int MODULO_F6 = 63;
    private final JButton btnF6 = new JButton("F6 PRECIO");

    public FormStockListaprecio(Frame parent, boolean modal, int tipo) {
        super(parent, modal, "STOCK DE VEHICULOS", new String[]{"ID", "DESCRIPCION", "CHASIS", "PRECIO"}, false,
                "SELECT veh_id, veh_descripcion, veh_chasis, veh_precio FROM vehiculo WHERE veh_vendido = 0"
                + " ORDER BY veh_descripcion", -1);
        // Only the view column goes; modelo still holds the id at column 0 for the UPDATE.
        tabla.removeColumn(tabla.getColumnModel().getColumn(0));
        btnF6.setEnabled(false);
        btnF6.addActionListener(e -> cambiarPrecio());
        jPanelSur.add(btnF6, 0);
    }

    public void verificarF6() {
        // Enabled only when usuarios (set by Login, default 0) has a non-deleted role whose
        // permission row for this module has per_estado 1.
        btnF6.setEnabled(!ut.consulta("SELECT 1 FROM usuario u"
                + " JOIN rol r ON r.rol_id = u.usu_rol AND r.rol_borrado = 0"
                + " JOIN modulo_permisos p ON p.per_rol = r.rol_id"
                + " WHERE u.usu_id = ? AND p.per_cod = ? AND p.per_estado = 1", usuarios, MODULO_F6).isEmpty());
    }

    private void cambiarPrecio() {
        int fila = tabla.getSelectedRow();
        if (fila < 0) {
            JOptionPane.showMessageDialog(this, "Seleccione un vehiculo .!");
            return;
        }
        String precio = JOptionPane.showInputDialog(this, "NUEVO PRECIO:");
        // A cancelled box returns null, and nothing changes.
        if (precio == null) {
            return;
        }
        try {
            // Text that is not a number, empty input included, fails here and no UPDATE runs.
            ut.executeSQLB("UPDATE vehiculo SET veh_precio = ? WHERE veh_id = ?", new BigDecimal(precio.trim()),
                    modelo.getValueAt(fila, 0));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Ingrese un precio valido .!");
            return;
        }
        cargar();
    }
}
