/*
 * Groups unpaid instalments by client. The overdue count and amount take only those due before
 * today, SALDO sums every unpaid one, and clients with no overdue instalment are dropped. TOTAL
 * sums MONTO VENCIDO.
 */
package formularios.Listados;

import Util.FormListado;

import java.awt.Frame;

/**
 * One row per client with unpaid instalments past due today, with the client's whole unpaid
 * balance.
 */
public class FormClimorosoVentaCreNew1 extends FormListado {

    public FormClimorosoVentaCreNew1(Frame parent, boolean modal) {
        // E.g. unpaid 100 due yesterday plus 100 due later give 1, 100 and 200.
        super(parent, modal, "CREDITOS RESUMIDOS",
                new String[]{"CLIENTE", "CUOTAS VENCIDAS", "MONTO VENCIDO", "SALDO"}, false,
                "SELECT c.cli_nombre, COUNT(*) FILTER (WHERE q.cuo_vencimiento < CURRENT_DATE),"
                + " SUM(q.cuo_monto) FILTER (WHERE q.cuo_vencimiento < CURRENT_DATE), SUM(q.cuo_monto)"
                + " FROM cuota q JOIN venta v ON v.ven_id = q.cuo_venta JOIN cliente c ON c.cli_id = v.ven_cliente"
                + " WHERE q.cuo_pagada = 0 GROUP BY c.cli_id"
                + " HAVING COUNT(*) FILTER (WHERE q.cuo_vencimiento < CURRENT_DATE) > 0 ORDER BY c.cli_nombre", 2);
    }
}
