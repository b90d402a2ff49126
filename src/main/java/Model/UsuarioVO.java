package Model;

/**
 * Datos del usuario que inicia sesion.
 */
public class UsuarioVO {
}
