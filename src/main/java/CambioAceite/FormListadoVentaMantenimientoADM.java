/*
 * Lists the sales between two dates whose type is MANTENIMIENTO, through the sales listing with
 * that fixed type.
 */
package CambioAceite;

import formularios.FormDetalleventaNewBill;

import java.awt.Frame;

public class FormListadoVentaMantenimientoADM extends FormDetalleventaNewBill {

    public FormListadoVentaMantenimientoADM(Frame parent, boolean modal) {
        super(parent, modal, "VENTAS DE MANTENIMIENTO", "MANTENIMIENTO");
    }
}
