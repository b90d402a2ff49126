/*
 * Lists sales in a date range and sums TOTAL; the value after the dates is the fixed type, matched
 * with LIKE.
 */
package formularios;

import Util.FormListado;

import java.awt.Frame;

/**
 * Sales between two dates. With a fixed type it also serves the maintenance, insurance and plate
 * sales listings.
 */
public class FormDetalleventaNewBill extends FormListado {

    private final String tipo;

    public FormDetalleventaNewBill(Frame parent, boolean modal) {
        // With LIKE, % matches every non-null type.
        this(parent, modal, "INFORME DE VENTAS", "%");
    }

    protected FormDetalleventaNewBill(Frame parent, boolean modal, String titulo, String tipo) {
        super(parent, modal, titulo, new String[]{"FECHA", "FACTURA", "CLIENTE", "TIPO", "TOTAL"}, true,
                "SELECT v.ven_fecha, v.ven_factura, c.cli_nombre, v.ven_tipo, v.ven_total FROM venta v"
                + " LEFT JOIN cliente c ON c.cli_id = v.ven_cliente"
                + " WHERE v.ven_fecha BETWEEN ? AND ? AND v.ven_tipo LIKE ? ORDER BY v.ven_fecha, v.ven_id", 4);
        // Set after super; this is enough because cargar, which needs it through parametros, only
        // runs once the window opens.
        this.tipo = tipo;
    }

    @Override
    protected Object[] parametros() {
        return new Object[]{tipo};
    }
}
