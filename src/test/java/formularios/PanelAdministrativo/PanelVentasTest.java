/*
 * Drives the administrative panel dialog, and the forms its entries open, against rows inserted
 * with SQL, checking the rows, totals and messages those forms show. crearPanel builds a fresh
 * panel and three clients before each test, so client ids 1, 2 and 3 map to ANA, BETO and CARLOS
 * in the expected rows. ventas adds six sales around a 2026-03-10 to 2026-03-20 range. Each
 * listing test passes an entry's label text and the form class it should open to entrada, loads a
 * date range, and compares the table rows joined with '|'.
 */
package formularios.PanelAdministrativo;

import CambioAceite.FormListadoVentaMantenimientoADM;

import Util.FormListado;
import Util.Prueba;

import formularios.FormDetalleventaNewBill;
import formularios.Listados.FormClimorosoVentaCreNew1;
import formularios.PreVentas.FormLiquidacionComision;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXTaskPane;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The panel itself, its sales entries and its report.
 */
public class PanelVentasTest extends Prueba {

    private FormPanelAdministrativo panel;

    @Before
    public void crearPanel() throws Exception {
        edt(() -> panel = new FormPanelAdministrativo(null, true));
        sql("INSERT INTO cliente (cli_nombre) VALUES ('ANA'), ('BETO'), ('CARLOS')");
    }

    /**
     * F-0 and F-5 fall one day outside the range the tests load, one on each side, and each of
     * CHAPA, SEGURO and MANTENIMIENTO has exactly one sale inside it, which the per-type listing
     * test relies on.
     */
    private static void ventas() throws Exception {
        sql("INSERT INTO venta (ven_fecha, ven_factura, ven_tipo, ven_cliente, ven_total) VALUES"
                + " ('2026-03-09', 'F-0', 'CHAPA', 2, 50), ('2026-03-10', 'F-1', 'VEHICULO', 1, 20000),"
                + " ('2026-03-15', 'F-2', 'SEGURO', 1, 500), ('2026-03-18', 'F-3', 'CHAPA', 2, 100),"
                + " ('2026-03-20', 'F-4', 'MANTENIMIENTO', 2, 300), ('2026-03-21', 'F-5', 'SEGURO', 1, 70)");
    }

    @Test
    public void elPanelMuestraSusEntradasYSalirLoCierra() throws Exception {
        // Shown through invokeLater rather than edt so the test thread is free to go on, and
        // ventana then obtains the dialog once it is up.
        SwingUtilities.invokeLater(() -> panel.setVisible(true));
        ventana(FormPanelAdministrativo.class);
        List<String> textos = new ArrayList<>();
        for (JXTaskPane p : todos(panel, JXTaskPane.class)) {
            textos.add(p.getTitle());
        }
        for (JXLabel l : todos(panel, JXLabel.class)) {
            textos.add(l.getText());
        }
        // Task pane titles come first and label texts after, in the order they are found, so this
        // pins both the sections and their entries in sequence.
        assertEquals(Arrays.asList("VENTAS", "MANTENIMIENTO", "SEGURO", "CHAPA", "GASTOS", "STOCK", "CIERRE DE CAJA",
                "HISTORIAL", "Informe de Ventas", "Creditos Resumidos", "Listado de Comisiones",
                "Ventas de Mantenimiento", "Ventas de Seguro", "Ventas de Chapa", "Informe De Gastos",
                "Stock de Vehiculos", "Stock p/ Mantenimiento", "Conteo de Dinero", "Clientes", "Vehiculos"), textos);
        JXLabel entrada = componente(panel, JXLabel.class, "Informe de Ventas");
        // Synthetic enter and exit events stand in for a hover: entering makes the entry bold and
        // leaving restores the plain font.
        edt(() -> entrada.dispatchEvent(new MouseEvent(entrada, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
        assertTrue(entrada.getFont().isBold());
        edt(() -> entrada.dispatchEvent(new MouseEvent(entrada, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false)));
        assertFalse(entrada.getFont().isBold());
        // After SALIR the panel is no longer displayable, meaning it was disposed rather than just
        // hidden.
        edt(componente(panel, JButton.class, "SALIR")::doClick);
        assertFalse(panel.isDisplayable());
    }

    @Test
    public void informeDeVentasListaLasVentasEntreLasFechas() throws Exception {
        ventas();
        FormListado f = entrada(panel, "Informe de Ventas", FormDetalleventaNewBill.class);
        // Both bounds are inclusive: F-1 on the 10th and F-4 on the 20th are listed while F-0 and
        // F-5 are not, and the total is 20000 + 500 + 100 + 300 = 20900.00.
        cargar(f, "2026-03-10", "2026-03-20");
        assertEquals(Arrays.asList("2026-03-10|F-1|ANA|VEHICULO|20000.00", "2026-03-15|F-2|ANA|SEGURO|500.00",
                "2026-03-18|F-3|BETO|CHAPA|100.00", "2026-03-20|F-4|BETO|MANTENIMIENTO|300.00"), filas(campo(f, "tabla")));
        assertEquals("TOTAL: 20900.00", ((JLabel) campo(f, "lblTotal")).getText());
    }

    @Test
    public void cadaListadoDeTipoMuestraSoloSuTipo() throws Exception {
        ventas();
        Object[][] casos = {{"Ventas de Mantenimiento", FormListadoVentaMantenimientoADM.class, "F-4"},
            {"Ventas de Seguro", FormListadoVentaSeguroADM.class, "F-2"},
            {"Ventas de Chapa", FormListadoVentaChapaADM.class, "F-3"}};
        for (Object[] caso : casos) {
            // Inside the range each type matches one sale, so a row of another type or from an
            // outside date would change the size. The trailing '|' in the contains check makes the
            // invoice number match a whole column.
            FormListado f = entrada(panel, (String) caso[0], (Class<FormListado>) caso[1]);
            cargar(f, "2026-03-10", "2026-03-20");
            List<String> filas = filas(campo(f, "tabla"));
            assertEquals(caso[0].toString(), 1, filas.size());
            assertTrue(filas.get(0), filas.get(0).contains(caso[2] + "|"));
            edt(f::dispose);
        }
    }

    @Test
    public void creditosResumidosMuestraSoloLosClientesConCuotasVencidas() throws Exception {
        // Three vehicle sales from ninety days ago give sale ids 1 to 3 for ANA, BETO and CARLOS.
        // Dates are relative to CURRENT_DATE so the overdue cases stay overdue whenever the test
        // runs.
        sql("INSERT INTO venta (ven_fecha, ven_tipo, ven_cliente, ven_total) VALUES"
                + " (CURRENT_DATE - 90, 'VEHICULO', 1, 3000), (CURRENT_DATE - 90, 'VEHICULO', 2, 1000),"
                + " (CURRENT_DATE - 90, 'VEHICULO', 3, 1000)");
        // Only sale 1 has unpaid instalments already due (60 and 30 days ago), so ANA shows 2 of
        // them for 2000.00, and her paid and future ones are left out. BETO's overdue instalment
        // is paid and CARLOS's is not yet due, so neither of them appears.
        sql("INSERT INTO cuota (cuo_venta, cuo_vencimiento, cuo_monto, cuo_pagada) VALUES"
                + " (1, CURRENT_DATE - 60, 1000, 0), (1, CURRENT_DATE - 30, 1000, 0), (1, CURRENT_DATE + 30, 1000, 0),"
                + " (1, CURRENT_DATE - 80, 1000, 1), (2, CURRENT_DATE - 30, 1000, 1), (3, CURRENT_DATE + 30, 1000, 0)");
        FormListado f = entrada(panel, "Creditos Resumidos", FormClimorosoVentaCreNew1.class);
        assertEquals(Arrays.asList("ANA|2|2000.00|3000.00"), filas(campo(f, "tabla")));
        assertEquals("TOTAL: 2000.00", ((JLabel) campo(f, "lblTotal")).getText());
    }

    @Test
    public void comisionesDeTodosOSoloDelUsuario() throws Exception {
        sql("INSERT INTO usuario (usu_nombre, usu_comision) VALUES ('ANA', 5), ('BETO', 10)");
        // The April sale of 999 lies outside March, so ANA has 2 sales for 1500 at 5% = 75.00 and
        // BETO 1 sale of 200 at 10% = 20.00, for a total of 95.00.
        sql("INSERT INTO venta (ven_fecha, ven_tipo, ven_usuario, ven_total) VALUES ('2026-03-10', 'VEHICULO', 1, 1000),"
                + " ('2026-03-11', 'SEGURO', 1, 500), ('2026-03-12', 'CHAPA', 2, 200), ('2026-04-01', 'CHAPA', 2, 999)");
        FormLiquidacionComision f = entrada(panel, "Listado de Comisiones", FormLiquidacionComision.class);
        cargar(f, "2026-03-01", "2026-03-31");
        assertEquals(Arrays.asList("ANA|2|1500.00|5.00|75.00", "BETO|1|200.00|10.00|20.00"), filas(campo(f, "tabla")));
        assertEquals("TOTAL: 95.00", ((JLabel) campo(f, "lblTotal")).getText());
        edt(f::dispose);
        // A second form is built by hand so Login can be called with user id 2 before it is shown.
        // The same range then yields only BETO's row.
        SwingUtilities.invokeLater(() -> {
            FormLiquidacionComision g = new FormLiquidacionComision(null, true);
            g.Login(2, true, null);
            g.setVisible(true);
        });
        FormLiquidacionComision g = ventana(FormLiquidacionComision.class);
        cargar(g, "2026-03-01", "2026-03-31");
        assertEquals(Arrays.asList("BETO|1|200.00|10.00|20.00"), filas(campo(g, "tabla")));
    }

    @Test
    public void unaFechaVaciaAvisaYNoConsulta() throws Exception {
        ventas();
        FormListado f = entrada(panel, "Informe de Ventas", FormDetalleventaNewBill.class);
        cargar(f, "2026-03-10", "2026-03-20");
        // This extra sale falls inside the range loaded above, so a fifth row would prove that the
        // empty date still queried. The table keeping 4 rows shows the search stopped at the
        // warning.
        sql("INSERT INTO venta (ven_fecha, ven_tipo, ven_total) VALUES ('2026-03-12', 'SEGURO', 10)");
        JXDatePicker hasta = campo(f, "hasta");
        JButton cargar = campo(f, "btnBuscar");
        edt(() -> hasta.setDate(null));
        // Clicked through invokeLater so the test thread stays free to answer the message the
        // click raises, and responder returns that message's text.
        SwingUtilities.invokeLater(cargar::doClick);
        assertEquals("Ingrese las fechas .!", responder(null));
        assertEquals(4, filas(campo(f, "tabla")).size());
    }

    @Test
    public void elReporteMuestraElTituloYLasFilas() throws Exception {
        // The first element of each row is empty and is never checked; only elements 1 to 5 are
        // expected to appear in the report.
        List<String[]> filas = Arrays.asList(new String[]{"", "A1", "A2", "A3", "A4", "A5"},
                new String[]{"", "B1", "B2", "B3", "B4", "B5"}, new String[]{"", "C1", "C2", "C3", "C4", "C5"});
        edt(() -> panel.runReportListado(filas, new String[]{"LISTADO DE PRUEBA"}));
        JasperViewer visor = ventana(JasperViewer.class);
        assertEquals("DISTRIBUIDORA EJEMPLO", visor.getTitle());
        // The viewer's controller is read from its fields to reach the filled report, which is
        // then exported to XML for a text search.
        JRViewerController contexto = campo(campo(visor, "viewer"), "viewerContext");
        String xml = JasperExportManager.exportReportToXml(contexto.getJasperPrint());
        // The XML export wraps text in CDATA sections, so a value surrounded by brackets matches a
        // whole field rather than part of one.
        assertTrue(xml.contains("[LISTADO DE PRUEBA]"));
        for (String[] fila : filas) {
            for (int i = 1; i <= 5; i++) {
                assertTrue(fila[i], xml.contains("[" + fila[i] + "]"));
            }
        }
    }
}
