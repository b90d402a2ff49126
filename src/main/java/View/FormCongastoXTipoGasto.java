/*
 * Lists expenses in a date range and sums MONTO; the query gets DESDE, HASTA, then the id of the
 * combo's type.
 */
package View;

import Util.FormListado;

import java.awt.Frame;

/**
 * Expenses between two dates, of every type or of the type chosen.
 */
public class FormCongastoXTipoGasto extends FormListado {

    public FormCongastoXTipoGasto(Frame parent, boolean modal) {
        super(parent, modal, "INFORME DE GASTOS", new String[]{"FECHA", "TIPO", "DESCRIPCION", "MONTO"}, true,
                "SELECT g.gas_fecha, t.tip_nombre, g.gas_descripcion, g.gas_monto FROM gasto g"
                + " LEFT JOIN tipo_gasto t ON t.tip_id = g.gas_tipo"
                + " WHERE g.gas_fecha BETWEEN ? AND ? AND ? IN (0, g.gas_tipo) ORDER BY g.gas_fecha, g.gas_id", 3);
        combo("TIPO:", true, "SELECT tip_id, tip_nombre FROM tipo_gasto ORDER BY tip_nombre");
    }
}
