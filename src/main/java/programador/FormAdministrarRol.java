/*
 * Lists the roles not marked deleted, by id, with AGREGAR in front of the filters and ELIMINAR at
 * the start of the bottom row. Both actions write through utGen and then reload with cargar, so
 * the table shows the change.
 */
package programador;

import Util.FormListado;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The live roles: AGREGAR adds one by name, ELIMINAR marks the selected one deleted.
 */
public class FormAdministrarRol extends FormListado {

    private final JTextField txtNombre = new JTextField(15);

    public FormAdministrarRol(Frame parent, boolean modal) {
        super(parent, modal, "ADMINISTRAR ROLES", new String[]{"ID", "NOMBRE"}, false,
                "SELECT rol_id, rol_nombre FROM rol WHERE rol_borrado = 0 ORDER BY rol_id", -1);
        JButton btnAgregar = new JButton("AGREGAR");
        JButton btnEliminar = new JButton("ELIMINAR");
        btnAgregar.addActionListener(e -> agregar());
        btnEliminar.addActionListener(e -> eliminar());
        // Indexes 0 to 2 put the name field and AGREGAR ahead of CARGAR.
        jPanelNorte.add(new JLabel("NOMBRE:"), 0);
        jPanelNorte.add(txtNombre, 1);
        jPanelNorte.add(btnAgregar, 2);
        jPanelSur.add(btnEliminar, 0);
    }

    private void agregar() {
        String nombre = txtNombre.getText().trim();
        // Blank or all-space names are refused before any insert.
        if (nombre.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Ingrese el nombre del rol .!");
            return;
        }
        // rol_borrado 0 makes the new role match this listing's filter.
        ut.executeSQLB("INSERT INTO rol (rol_nombre, rol_borrado) VALUES (?, 0)", nombre);
        txtNombre.setText("");
        cargar();
    }

    private void eliminar() {
        int fila = tabla.getSelectedRow();
        if (fila < 0) {
            JOptionPane.showMessageDialog(this, "Seleccione un rol .!");
            return;
        }
        // A soft delete: the row stays but leaves this list, and verificarF6 joins only roles with
        // rol_borrado 0.
        ut.executeSQLB("UPDATE rol SET rol_borrado = 1 WHERE rol_id = ?", modelo.getValueAt(fila, 0));
        cargar();
    }
}
