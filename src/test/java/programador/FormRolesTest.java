/*
 * Opens the roles dialog and checks its menu and role choices, the permission table built from
 * them, the writes a checkbox click makes to modulo_permisos, and the child dialog that adds and
 * deletes roles. Menus carry codes 10 to 80, with their sub menus numbered after them, and each
 * row reads as name, kind, code and whether the role holds the permission. Table clicks and the
 * F11 key go through a real mouse and keyboard via Robot, so these tests need a screen that
 * accepts synthetic input.
 */
package programador;

import Util.Prueba;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FormRolesTest extends Prueba {

    private static FormRoles abrir() throws Exception {
        // Opened via invokeLater so the test thread keeps running while the dialog is shown, and
        // ventana then returns it.
        SwingUtilities.invokeLater(() -> new FormRoles(null, true).setVisible(true));
        return ventana(FormRoles.class);
    }

    /**
     * Selects the menu and the role and presses the search button within a single edt task, so the
     * table is loaded for exactly that pair.
     */
    private static void cargar(FormRoles f, String menu, String rol) throws Exception {
        JComboBox<String> menus = campo(f, "jCmenu");
        JComboBox<String> roles = campo(f, "jCroles");
        edt(() -> {
            menus.setSelectedItem(menu);
            roles.setSelectedItem(rol);
            FormRoles.btnBuscar.doClick();
        });
    }

    /** Clicks the cell with the real mouse. */
    private static void clic(JTable tabla, int fila, int columna) throws Exception {
        // The cell's screen point is computed inside edt, where the table's geometry is read, and
        // the Robot uses it afterwards.
        Point p = new Point();
        edt(() -> {
            Rectangle celda = tabla.getCellRect(fila, columna, false);
            Point origen = tabla.getLocationOnScreen();
            p.setLocation(origen.x + celda.getCenterX(), origen.y + celda.getCenterY());
        });
        Robot robot = new Robot();
        robot.mouseMove(p.x, p.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // waitForIdle lets the press and release be processed. The empty edt task that follows
        // lets the handlers they queued run before the caller checks the database.
        robot.waitForIdle();
        edt(() -> { });
    }

    @Test
    public void alAbrirListaMenusRolesYModulos() throws Exception {
        sql("INSERT INTO rol (rol_nombre, rol_borrado) VALUES ('ADMIN', 0), ('VIEJO', 1)");
        FormRoles f = abrir();
        assertEquals(Arrays.asList("TODOS", "10 - VENTAS", "20 - MANTENIMIENTO", "30 - SEGURO", "40 - CHAPA",
                "50 - GASTOS", "60 - STOCK", "70 - CIERRE DE CAJA", "80 - HISTORIAL"), items(campo(f, "jCmenu")));
        assertEquals(Arrays.asList("0 - TODOS", "1 - ADMIN"), items(campo(f, "jCroles")));
        JTable tabla = campo(f, "tabla");
        List<String> filas = filas(tabla);
        assertEquals(23, filas.size());
        assertEquals("VENTAS|MENU|10|false", filas.get(2));
        assertEquals("Informe de Ventas|SUB MENU|11|false", filas.get(3));
        edt(() -> {
            assertTrue(tabla.prepareRenderer(tabla.getCellRenderer(2, 0), 2, 0).getFont().isBold());
            assertFalse(tabla.prepareRenderer(tabla.getCellRenderer(3, 0), 3, 0).getFont().isBold());
        });
    }

    @Test
    public void cargarListaElMenuConLosPermisosDelRol() throws Exception {
        sql("INSERT INTO rol (rol_nombre) VALUES ('ADMIN'), ('VENDEDOR')");
        // Permission 63 is granted to ADMIN and 61 only to VENDEDOR, so for ADMIN the STOCK menu
        // shows true only on Modificar Precio (F6).
        sql("INSERT INTO modulo_permisos (per_cod, per_rol, per_estado) VALUES (63, 1, 1), (61, 2, 1)");
        FormRoles f = abrir();
        cargar(f, "60 - STOCK", "1 - ADMIN");
        assertEquals(Arrays.asList("STOCK|MENU|60|false", "Stock de Vehiculos|SUB MENU|61|false",
                "Stock p/ Mantenimiento|SUB MENU|62|false", "Modificar Precio (F6)|SUB MENU|63|true"),
                filas(campo(f, "tabla")));
    }

    @Test
    public void marcarGuardaElPermisoDelRol() throws Exception {
        sql("INSERT INTO rol (rol_nombre) VALUES ('ADMIN')");
        FormRoles f = abrir();
        JTable tabla = campo(f, "tabla");
        cargar(f, "60 - STOCK", "0 - TODOS");
        clic(tabla, 3, 3);
        assertEquals("0", valor("SELECT COUNT(*) FROM modulo_permisos"));
        cargar(f, "60 - STOCK", "1 - ADMIN");
        // For ADMIN the first click inserts one row with state 1. The second click flips that same
        // row to 0 instead of adding another, and a third sets it back to 1, which a reload shows
        // as true.
        clic(tabla, 3, 3);
        assertEquals("1|63|1|1", valor("SELECT COUNT(*) || '|' || MAX(per_cod) || '|' || MAX(per_rol) || '|'"
                + " || MAX(per_estado) FROM modulo_permisos"));
        clic(tabla, 3, 3);
        assertEquals("1|0", valor("SELECT COUNT(*) || '|' || MAX(per_estado) FROM modulo_permisos"));
        clic(tabla, 3, 3);
        cargar(f, "60 - STOCK", "1 - ADMIN");
        assertEquals("Modificar Precio (F6)|SUB MENU|63|true", filas(tabla).get(3));
        assertEquals("1|1", valor("SELECT COUNT(*) || '|' || MAX(per_estado) FROM modulo_permisos"));
    }

    @Test
    public void administrarRolAgregaYEliminaRoles() throws Exception {
        sql("INSERT INTO rol (rol_nombre) VALUES ('ADMIN'), ('VENDEDOR')");
        FormRoles f = abrir();
        JButton mas = campo(f, "btnagregar");
        SwingUtilities.invokeLater(mas::doClick);
        FormAdministrarRol a = ventana(FormAdministrarRol.class);
        JTable tabla = campo(a, "tabla");
        JTextField nombre = campo(a, "txtNombre");
        JButton agregar = componente(a, JButton.class, "AGREGAR");
        JButton eliminar = componente(a, JButton.class, "ELIMINAR");
        edt(() -> {
            // CAJERO gets id 3, after the two existing roles.
            nombre.setText("CAJERO");
            agregar.doClick();
        });
        assertEquals(Arrays.asList("1|ADMIN", "2|VENDEDOR", "3|CAJERO"), filas(tabla));
        // An empty name is refused with a warning and no row is inserted. ELIMINAR with no row
        // selected warns instead of deleting.
        SwingUtilities.invokeLater(agregar::doClick);
        assertEquals("Ingrese el nombre del rol .!", responder(null));
        assertEquals("3", valor("SELECT COUNT(*) FROM rol"));
        SwingUtilities.invokeLater(eliminar::doClick);
        assertEquals("Seleccione un rol .!", responder(null));
        edt(() -> {
            // Deleting VENDEDOR only sets rol_borrado to 1: the record stays in the database but
            // leaves the list.
            tabla.setRowSelectionInterval(1, 1);
            eliminar.doClick();
        });
        assertEquals(Arrays.asList("1|ADMIN", "3|CAJERO"), filas(tabla));
        assertEquals("1", valor("SELECT rol_borrado FROM rol WHERE rol_id = 2"));
        // Closing the child dialog refreshes the parent's roles list, which now leaves out
        // VENDEDOR and includes CAJERO.
        edt(componente(a, JButton.class, "SALIR")::doClick);
        edt(() -> { });
        assertEquals(Arrays.asList("0 - TODOS", "1 - ADMIN", "3 - CAJERO"), items(campo(f, "jCroles")));
    }

    @Test
    public void salirYF11CierranElDialogo() throws Exception {
        FormRoles f = abrir();
        // Clicking a cell first gives the dialog the keyboard focus, so the F11 press reaches it.
        clic(campo(f, "tabla"), 0, 0);
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_F11);
        robot.keyRelease(KeyEvent.VK_F11);
        robot.waitForIdle();
        edt(() -> { });
        assertFalse(f.isDisplayable());
        FormRoles g = abrir();
        edt(((JButton) campo(g, "btnSalir"))::doClick);
        assertFalse(g.isDisplayable());
    }
}
