package Util;

import Model.UsuarioVO;

/**
 * Recibe el usuario que abre la ventana.
 */
public interface InterfaceSeguridad {

    /**
     * FormListado stores usuario in its usuarios field, read by subclass queries.
     */
    void Login(int usuario, boolean login, UsuarioVO usua);
}
