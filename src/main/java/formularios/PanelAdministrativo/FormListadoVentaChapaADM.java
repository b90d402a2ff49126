/*
 * Lists the sales between two dates whose type is CHAPA, through the sales listing with that type.
 */
package formularios.PanelAdministrativo;

import formularios.FormDetalleventaNewBill;

import java.awt.Frame;

public class FormListadoVentaChapaADM extends FormDetalleventaNewBill {

    public FormListadoVentaChapaADM(Frame parent, boolean modal) {
        super(parent, modal, "VENTAS DE CHAPA", "CHAPA");
    }
}
