/*
 * Lists every product by description; with no dates, no combo and a total column of -1, CARGAR
 * just reruns the query.
 */
package CambioAceite;

import Util.FormListado;

import java.awt.Frame;

/**
 * Products for maintenance, with their stock and price.
 */
public class FormStockLista extends FormListado {

    public FormStockLista(Frame parent, boolean modal, int tipo) {
        super(parent, modal, "STOCK P/ MANTENIMIENTO", new String[]{"DESCRIPCION", "STOCK", "PRECIO"}, false,
                "SELECT pro_descripcion, pro_stock, pro_precio FROM producto ORDER BY pro_descripcion", -1);
    }
}
