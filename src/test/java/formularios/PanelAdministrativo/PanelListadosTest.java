/*
 * Drives the administrative panel's listing entries as a user would. Each test seeds rows, opens a
 * dialog by clicking its panel label, and checks the combo items, the visible rows and the TOTAL
 * text. Prueba's cleanup runs first, so inserted rows get ids from 1.
 */
package formularios.PanelAdministrativo;

import CambioAceite.FormStockLista;

import Util.FormListado;
import Util.Prueba;

import View.FormCongastoXTipoGasto;
import View.FormStockListaprecio;

import formularios.Cliente.FormHistorialCliente;
import formularios.Vehiculos.FormHistorialVehiculos;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The GASTOS, STOCK, CIERRE DE CAJA and HISTORIAL entries of the panel.
 */
public class PanelListadosTest extends Prueba {

    private FormPanelAdministrativo panel;

    @Before
    public void crearPanel() throws Exception {
        // Built on the event thread after Prueba's truncate, since a superclass @Before runs
        // first.
        edt(() -> panel = new FormPanelAdministrativo(null, true));
    }

    /**
     * Seeds two clients, two sold vehicles and four sales: client 1 has vehicle 1's sale and both
     * maintenance sales, and client 2 has vehicle 2's sale.
     */
    private static void historial() throws Exception {
        sql("INSERT INTO cliente (cli_nombre) VALUES ('ANA'), ('BETO')");
        sql("INSERT INTO vehiculo (veh_descripcion, veh_chasis, veh_vendido) VALUES ('COROLLA', 'CH1', 1), ('MARCH', 'CH2', 1)");
        sql("INSERT INTO venta (ven_fecha, ven_factura, ven_tipo, ven_cliente, ven_vehiculo, ven_total) VALUES"
                + " ('2026-03-10', 'F-1', 'VEHICULO', 1, 1, 20000), ('2026-03-11', 'F-2', 'VEHICULO', 2, 2, 15000),"
                + " ('2026-05-10', 'F-3', 'MANTENIMIENTO', 1, 1, 300), ('2026-05-11', 'F-4', 'MANTENIMIENTO', 1, 2, 250)");
    }

    @Test
    public void gastosDeTodosLosTiposYDeUnTipo() throws Exception {
        sql("INSERT INTO tipo_gasto (tip_nombre) VALUES ('LUZ'), ('AGUA')");
        sql("INSERT INTO gasto (gas_fecha, gas_tipo, gas_descripcion, gas_monto) VALUES ('2026-03-10', 1, 'LUZ MARZO', 250),"
                + " ('2026-03-12', 2, 'AGUA MARZO', 80), ('2026-04-10', 1, 'LUZ ABRIL', 260)");
        FormListado f = entrada(panel, "Informe De Gastos", FormCongastoXTipoGasto.class);
        JComboBox<String> tipo = campo(f, "jCombo");
        assertEquals(Arrays.asList("0 - TODOS", "2 - AGUA", "1 - LUZ"), items(tipo));
        cargar(f, "2026-03-01", "2026-03-31");
        // The third expense is outside the range; 250 + 80 gives TOTAL 330.00.
        assertEquals(Arrays.asList("2026-03-10|LUZ|LUZ MARZO|250.00", "2026-03-12|AGUA|AGUA MARZO|80.00"),
                filas(campo(f, "tabla")));
        assertEquals("TOTAL: 330.00", ((JLabel) campo(f, "lblTotal")).getText());
        edt(() -> tipo.setSelectedItem("1 - LUZ"));
        // No dates are given, so the earlier range stays and only the type id changes, to 1.
        cargar(f);
        assertEquals(Arrays.asList("2026-03-10|LUZ|LUZ MARZO|250.00"), filas(campo(f, "tabla")));
        assertEquals("TOTAL: 250.00", ((JLabel) campo(f, "lblTotal")).getText());
    }

    @Test
    public void stockDeVehiculosYElPrecioF6SegunElPermiso() throws Exception {
        sql("INSERT INTO rol (rol_nombre) VALUES ('ADMIN'), ('VENDEDOR')");
        sql("INSERT INTO usuario (usu_nombre, usu_rol) VALUES ('ANA', 1), ('BETO', 2)");
        sql("INSERT INTO modulo_permisos (per_cod, per_rol, per_estado) VALUES (63, 1, 1), (63, 2, 0)");
        sql("INSERT INTO vehiculo (veh_descripcion, veh_chasis, veh_precio, veh_vendido) VALUES"
                + " ('COROLLA', 'CH1', 20000, 0), ('MARCH', 'CH2', 15000, 1)");
        FormStockListaprecio f = entrada(panel, "Stock de Vehiculos", FormStockListaprecio.class);
        JTable tabla = campo(f, "tabla");
        // The sold vehicle is left out, and the ID column is hidden from the view.
        assertEquals(Arrays.asList("COROLLA|CH1|20000.00"), filas(tabla));
        JButton f6 = componente(f, JButton.class, "F6 PRECIO");
        // Still disabled: the constructor disables it and verificarF6 has not run yet.
        assertFalse(f6.isEnabled());
        edt(() -> {
            f.Login(2, true, null);
            f.verificarF6();
        });
        // User 2's role has this permission with per_estado 0, so F6 stays off.
        assertFalse(f6.isEnabled());
        edt(() -> {
            f.Login(1, true, null);
            f.verificarF6();
            tabla.setRowSelectionInterval(0, 0);
        });
        assertTrue(f6.isEnabled());
        // invokeLater, because the input box is modal and would block the test thread.
        SwingUtilities.invokeLater(f6::doClick);
        // "abc" fails BigDecimal parsing; the error box is answered next, and the price stays
        // unchanged.
        assertEquals("NUEVO PRECIO:", responder("abc"));
        assertEquals("Ingrese un precio valido .!", responder(null));
        assertEquals("20000.00", valor("SELECT veh_precio FROM vehiculo WHERE veh_id = 1"));
        SwingUtilities.invokeLater(f6::doClick);
        responder("21500");
        // Waits for the click handler to finish its UPDATE and reload.
        edt(() -> { });
        assertEquals(Arrays.asList("COROLLA|CH1|21500.00"), filas(tabla));
        assertEquals("21500.00", valor("SELECT veh_precio FROM vehiculo WHERE veh_id = 1"));
    }

    @Test
    public void stockParaMantenimientoListaLosProductos() throws Exception {
        sql("INSERT INTO producto (pro_descripcion, pro_stock, pro_precio) VALUES ('FILTRO', 4, 30), ('ACEITE', 12, 45)");
        FormListado f = entrada(panel, "Stock p/ Mantenimiento", FormStockLista.class);
        // Sorted by description, so ACEITE comes first.
        assertEquals(Arrays.asList("ACEITE|12|45.00", "FILTRO|4|30.00"), filas(campo(f, "tabla")));
    }

    @Test
    public void conteoDeDineroListaSoloLosCerrados() throws Exception {
        sql("INSERT INTO usuario (usu_nombre) VALUES ('ANA'), ('BETO')");
        sql("INSERT INTO conteo (con_fecha, con_usuario, con_total, con_cerrado) VALUES ('2026-03-10', 1, 5000, 1),"
                + " ('2026-03-11', 2, 700, 0), ('2026-03-12', 2, 1200, 1), ('2026-04-01', 1, 900, 1)");
        FormListado f = entrada(panel, "Conteo de Dinero", FormListadoConteosCerrados.class);
        cargar(f, "2026-03-01", "2026-03-31");
        // The open count and the one outside the range are skipped: 5000 + 1200 = 6200.
        assertEquals(Arrays.asList("2026-03-10|ANA|5000.00", "2026-03-12|BETO|1200.00"), filas(campo(f, "tabla")));
        assertEquals("TOTAL: 6200.00", ((JLabel) campo(f, "lblTotal")).getText());
    }

    @Test
    public void historialDelClienteElegido() throws Exception {
        historial();
        FormListado f = entrada(panel, "Clientes", FormHistorialCliente.class);
        JComboBox<String> cliente = campo(f, "jCombo");
        assertEquals(Arrays.asList("1 - ANA", "2 - BETO"), items(cliente));
        edt(() -> cliente.setSelectedItem("2 - BETO"));
        cargar(f);
        // Client 2 has only the vehicle sale F-2.
        assertEquals(Arrays.asList("2026-03-11|F-2|VEHICULO|MARCH|15000.00"), filas(campo(f, "tabla")));
    }

    @Test
    public void historialDelVehiculoElegido() throws Exception {
        historial();
        FormListado f = entrada(panel, "Vehiculos", FormHistorialVehiculos.class);
        JComboBox<String> vehiculo = campo(f, "jCombo");
        assertEquals(Arrays.asList("1 - COROLLA - CH1", "2 - MARCH - CH2"), items(vehiculo));
        edt(() -> vehiculo.setSelectedItem("2 - MARCH - CH2"));
        cargar(f);
        // Vehicle 2 shows its own sale F-2 and client 1's maintenance sale F-4.
        assertEquals(Arrays.asList("2026-03-11|F-2|VEHICULO|BETO|15000.00", "2026-05-11|F-4|MANTENIMIENTO|ANA|250.00"),
                filas(campo(f, "tabla")));
    }
}
