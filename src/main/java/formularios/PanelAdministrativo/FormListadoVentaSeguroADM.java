/*
 * Lists the sales between two dates whose type is SEGURO, through the sales listing with that
 * type.
 */
package formularios.PanelAdministrativo;

import formularios.FormDetalleventaNewBill;

import java.awt.Frame;

public class FormListadoVentaSeguroADM extends FormDetalleventaNewBill {

    public FormListadoVentaSeguroADM(Frame parent, boolean modal) {
        super(parent, modal, "VENTAS DE SEGURO", "SEGURO");
    }
}
