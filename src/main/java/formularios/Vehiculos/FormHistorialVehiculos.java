/*
 * Lists one vehicle's sales of any type and sums TOTAL; the combo shows id, description and
 * chassis.
 */
package formularios.Vehiculos;

import Util.FormListado;

import java.awt.Frame;

/**
 * The sales and services of the vehicle chosen.
 */
public class FormHistorialVehiculos extends FormListado {

    public FormHistorialVehiculos(Frame parent, boolean modal) {
        super(parent, modal, "HISTORIAL DE VEHICULOS", new String[]{"FECHA", "FACTURA", "TIPO", "CLIENTE", "TOTAL"},
                false, "SELECT v.ven_fecha, v.ven_factura, v.ven_tipo, c.cli_nombre, v.ven_total FROM venta v"
                + " LEFT JOIN cliente c ON c.cli_id = v.ven_cliente"
                + " WHERE v.ven_vehiculo = ? ORDER BY v.ven_fecha, v.ven_id", 4);
        // parametros keeps the text before the first " - ", so an item "2 - name - chassis" sends
        // 2.
        combo("VEHICULO:", false, "SELECT veh_id, veh_descripcion, veh_chasis FROM vehiculo ORDER BY veh_descripcion");
    }
}
