/*
 * Lists only closed counts in the date range with a TOTAL; the LEFT JOIN keeps a count without a
 * matching user, with no cashier.
 */
package formularios.PanelAdministrativo;

import Util.FormListado;

import java.awt.Frame;

/**
 * Closed cash counts between two dates.
 */
public class FormListadoConteosCerrados extends FormListado {

    public FormListadoConteosCerrados(Frame parent, boolean modal) {
        // E.g. closed counts of 5000 and 1200 in range give TOTAL 6200.
        super(parent, modal, "CONTEO DE DINERO", new String[]{"FECHA", "CAJERO", "TOTAL"}, true,
                "SELECT c.con_fecha, u.usu_nombre, c.con_total FROM conteo c"
                + " LEFT JOIN usuario u ON u.usu_id = c.con_usuario"
                + " WHERE c.con_cerrado = 1 AND c.con_fecha BETWEEN ? AND ? ORDER BY c.con_fecha, c.con_id", 2);
    }
}
