/*
 * Shared JUnit base for the UI tests. It recreates the database once per JVM, truncates the data
 * before each test and disposes every window after it. Its helpers open dialogs the way a user
 * does, wait for them, answer JOptionPane boxes, and read private fields and the visible table
 * through reflection and the event thread.
 */
package Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jdbc.Conexion;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXLabel;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Base of the tests: creates the test database named in the test conexion.properties, loads
 * sql/esquema.sql once, empties the data tables before each test and closes every window after.
 */
public abstract class Prueba {

    private static boolean creada;

    @Rule
    public Timeout tiempo = Timeout.seconds(60);

    @BeforeClass
    public static void crearBase() throws Exception {
        if (!creada) {
            Properties datos = new Properties();
            datos.load(Prueba.class.getResourceAsStream("/conexion.properties"));
            String url = datos.getProperty("url");
            // Splits the URL at its last slash: the part before it plus postgres reaches the
            // maintenance database, and the part after it is the test database's name.
            int barra = url.lastIndexOf('/');
            try (Connection con = DriverManager.getConnection(url.substring(0, barra + 1) + "postgres",
                    datos.getProperty("user"), datos.getProperty("password"))) {
                // WITH (FORCE) ends other sessions on the old database so that the drop can go
                // through.
                con.createStatement().execute("DROP DATABASE IF EXISTS " + url.substring(barra + 1) + " WITH (FORCE)");
                con.createStatement().execute("CREATE DATABASE " + url.substring(barra + 1));
            }
            try (Connection con = Conexion.conectar()) {
                // The whole schema file goes as one statement string, read relative to the working
                // directory.
                con.createStatement().execute(Files.readString(Path.of("sql/esquema.sql")));
            }
            creada = true;
        }
    }

    @Before
    public void limpiar() throws Exception {
        // RESTART IDENTITY makes ids start at 1 again, which the tests rely on when rows refer to
        // ids 1 and 2; CASCADE also empties tables that reference these.
        sql("TRUNCATE rol, modulo_permisos, usuario, cliente, vehiculo, venta, cuota, producto, tipo_gasto,"
                + " gasto, conteo RESTART IDENTITY CASCADE");
    }

    @After
    public void cerrar() throws Exception {
        // Disposed on the event thread so that windows left open do not reach the next test.
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    protected static void sql(String sql, Object... valores) throws SQLException {
        try (Connection con = Conexion.conectar(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            ps.execute();
        }
    }

    /** The first column of the first row, or null. */
    protected static String valor(String sql) throws SQLException {
        try (Connection con = Conexion.conectar()) {
            ResultSet rs = con.createStatement().executeQuery(sql);
            return rs.next() ? rs.getString(1) : null;
        }
    }

    protected static void edt(Runnable accion) throws Exception {
        // Blocks until the action has run on the event thread, so an empty action waits for every
        // event queued before it; it must not be called from the event thread itself.
        SwingUtilities.invokeAndWait(accion);
    }

    /** Waits for a showing window that matches, and for its opening events to run. */
    protected static Window ventana(Predicate<Window> cual) throws Exception {
        // 200 tries of 50 ms each give about ten seconds before giving up.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && cual.test(w)) {
                    // Lets queued opening events, such as the windowOpened that runs cargar,
                    // finish before the caller reads the table.
                    edt(() -> { });
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window opened");
    }

    protected static <T extends Window> T ventana(Class<T> tipo) throws Exception {
        return tipo.cast(ventana(tipo::isInstance));
    }

    /** Waits for a message or input box, answers it with the input given and returns its message. */
    protected static String responder(Object entrada) throws Exception {
        // Matches the dialog that JOptionPane's show methods build, whose content pane holds the
        // option pane first.
        JDialog d = (JDialog) ventana(w -> w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane);
        JOptionPane op = (JOptionPane) d.getContentPane().getComponent(0);
        edt(() -> {
            // The input value matters only for input boxes; setting the value closes the box and
            // resumes the code that showed it.
            op.setInputValue(entrada);
            op.setValue(JOptionPane.OK_OPTION);
        });
        return op.getMessage().toString();
    }

    /** Every component of that type inside c, in order. */
    protected static <T extends Component> List<T> todos(Container c, Class<T> tipo) {
        List<T> lista = new ArrayList<>();
        // Depth-first: a component comes before its children, so the first match is the outermost
        // and earliest one.
        for (Component h : c.getComponents()) {
            if (tipo.isInstance(h)) {
                lista.add(tipo.cast(h));
            }
            if (h instanceof Container) {
                lista.addAll(todos((Container) h, tipo));
            }
        }
        return lista;
    }

    /** The label or button with that text. */
    protected static <T extends Component> T componente(Container c, Class<T> tipo, String texto) {
        for (T h : todos(c, tipo)) {
            // Anything that is not a JLabel is cast to AbstractButton, so tipo must be one of
            // those kinds.
            if (texto.equals(h instanceof JLabel ? ((JLabel) h).getText() : ((AbstractButton) h).getText())) {
                return h;
            }
        }
        throw new AssertionError("not found: " + texto);
    }

    /** The rows that the table shows, each as its values joined by "|". */
    protected static List<String> filas(JTable tabla) throws Exception {
        List<String> lista = new ArrayList<>();
        edt(() -> {
            for (int r = 0; r < tabla.getRowCount(); r++) {
                StringBuilder fila = new StringBuilder();
                // Reads the view, not the model, so columns removed from the view, such as a
                // hidden ID, are left out.
                for (int c = 0; c < tabla.getColumnCount(); c++) {
                    fila.append(c > 0 ? "|" : "").append(tabla.getValueAt(r, c));
                }
                lista.add(fila.toString());
            }
        });
        return lista;
    }

    /** Clicks the panel's entry as the user does, and waits for the dialog that it opens. */
    protected static <T extends Window> T entrada(Container panel, String texto, Class<T> tipo) throws Exception {
        JXLabel label = componente(panel, JXLabel.class, texto);
        // invokeLater rather than edt, because the click opens a modal dialog that would keep
        // invokeAndWait blocked until it closes.
        SwingUtilities.invokeLater(() -> label.dispatchEvent(
                new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        return ventana(tipo);
    }

    /** Sets DESDE and HASTA, where they are given, and presses CARGAR. */
    protected static void cargar(FormListado f, String... fechas) throws Exception {
        JXDatePicker desde = campo(f, "desde");
        JXDatePicker hasta = campo(f, "hasta");
        JButton cargar = campo(f, "btnBuscar");
        edt(() -> {
            // Without exactly two dates, the pickers keep their current values, e.g. those of an
            // earlier load.
            if (fechas.length == 2) {
                desde.setDate(java.sql.Date.valueOf(fechas[0]));
                hasta.setDate(java.sql.Date.valueOf(fechas[1]));
            }
            // doClick runs cargar on the event thread inside this edt call, so the table is loaded
            // when this returns.
            cargar.doClick();
        });
    }

    protected static List<String> items(JComboBox<String> combo) {
        List<String> lista = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            lista.add(combo.getItemAt(i));
        }
        return lista;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T campo(Object objeto, String nombre) throws Exception {
        // getDeclaredField sees only one class's own fields, so the search climbs the
        // superclasses; e.g. tabla is found on FormListado.
        for (Class<?> c = objeto.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                return (T) f.get(objeto);
            } catch (NoSuchFieldException e) {
                // the field is declared higher up
            }
        }
        throw new NoSuchFieldException(nombre);
    }
}
