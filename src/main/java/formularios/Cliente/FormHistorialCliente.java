package formularios.Cliente;

import Util.FormListado;

import java.awt.Frame;

/**
 * The sales of the client chosen.
 */
public class FormHistorialCliente extends FormListado {

    public FormHistorialCliente(Frame parent, boolean modal) {
        super(parent, modal, "HISTORIAL DE CLIENTES", new String[]{"FECHA", "FACTURA", "TIPO", "VEHICULO", "TOTAL"},
                false, "SELECT v.ven_fecha, v.ven_factura, v.ven_tipo, h.veh_descripcion, v.ven_total FROM venta v"
                + " LEFT JOIN vehiculo h ON h.veh_id = v.ven_vehiculo"
                + " WHERE v.ven_cliente = ? ORDER BY v.ven_fecha, v.ven_id", 4);
        // Runs after super, yet still before the first cargar, which waits for the window to open.
        combo("CLIENTE:", false, "SELECT cli_id, cli_nombre FROM cliente ORDER BY cli_nombre");
    }
}
