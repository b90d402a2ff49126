package formularios.PreVentas;

import Util.FormListado;

import java.awt.Frame;

/**
 * Sales and commission per seller between two dates.
 */
public class FormLiquidacionComision extends FormListado {

    /**
     * 1 lists every seller; any other value only the user received through Login.
     */
    public int comision = 0;

    public FormLiquidacionComision(Frame parent, boolean modal) {
        super(parent, modal, "LISTADO DE COMISIONES",
                new String[]{"VENDEDOR", "VENTAS", "TOTAL VENDIDO", "%", "COMISION"}, true,
                "SELECT u.usu_nombre, COUNT(*), SUM(v.ven_total), u.usu_comision,"
                + " ROUND(SUM(v.ven_total) * u.usu_comision / 100, 2)"
                + " FROM venta v JOIN usuario u ON u.usu_id = v.ven_usuario WHERE v.ven_fecha BETWEEN ? AND ?"
                + " AND (? = 1 OR u.usu_id = ?) GROUP BY u.usu_id ORDER BY u.usu_nombre", 4);
    }

    @Override
    protected Object[] parametros() {
        // The order matches "? = 1 OR u.usu_id = ?", and usuarios stays 0 until Login().
        // Commission is SUM * % / 100 rounded to 2, so 20000 at 5 gives 1000.00.
        return new Object[]{comision, usuarios};
    }
}
