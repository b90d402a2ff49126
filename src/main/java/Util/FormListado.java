package Util;

import Model.UsuarioVO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * The listing form that the panel's dialogs share: filters and CARGAR on top, a read-only table
 * in the middle, the total of one column and SALIR at the bottom. The query gets the DESDE and
 * HASTA dates first (when the form has them), then the values of parametros().
 */
public class FormListado extends JDialog implements InterfaceSeguridad {

    protected final DefaultTableModel modelo;
    protected final JTable tabla;
    protected final JPanel jPanelNorte = new JPanel(new FlowLayout(FlowLayout.LEFT));
    protected final JPanel jPanelSur = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    protected final JButton btnBuscar = new JButton("CARGAR");
    protected final JButton btnSalir = new JButton("SALIR");
    protected final JLabel lblTotal = new JLabel();
    protected final JXDatePicker desde = new JXDatePicker(new Date());
    protected final JXDatePicker hasta = new JXDatePicker(new Date());
    protected JComboBox<String> jCombo;
    protected final utGen ut = new utGen();
    protected int usuarios = 0;
    private final boolean fechas;
    private final String sql;
    private final int colTotal;

    /**
     * colTotal is the column whose sum shows as TOTAL, or -1 for none.
     */
    public FormListado(Frame parent, boolean modal, String titulo, String[] columnas, boolean fechas,
            String sql, int colTotal) {
        super(parent, titulo, modal);
        this.fechas = fechas;
        this.sql = sql;
        this.colTotal = colTotal;
        // Read-only model; rows change only through cargar().
        modelo = new DefaultTableModel(columnas, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        tabla = new JTable(modelo);
        if (fechas) {
            jPanelNorte.add(new JLabel("DESDE:"));
            jPanelNorte.add(desde);
            jPanelNorte.add(new JLabel("HASTA:"));
            jPanelNorte.add(hasta);
        }
        jPanelNorte.add(btnBuscar);
        jPanelSur.add(lblTotal);
        jPanelSur.add(btnSalir);
        btnBuscar.addActionListener(e -> cargar());
        btnSalir.addActionListener(e -> dispose());
        // The first load runs when the window opens. By then any subclass constructor has called
        // combo() or set its fields, so parametros() sees them.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                cargar();
            }
        });
        add(jPanelNorte, BorderLayout.NORTH);
        add(new JScrollPane(tabla), BorderLayout.CENTER);
        add(jPanelSur, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(860, 520);
        setLocationRelativeTo(null);
    }

    /**
     * Adds a combo of "id - name" items, one per row of the query; with todos, "0 - TODOS" first.
     */
    protected void combo(String etiqueta, boolean todos, String consulta) {
        jCombo = new JComboBox<>();
        if (todos) {
            jCombo.addItem("0 - TODOS");
        }
        for (Object[] fila : ut.consulta(consulta)) {
            jCombo.addItem(String.join(" - ", Arrays.stream(fila).map(String::valueOf).toArray(String[]::new)));
        }
        // Index 0 and 1 put the label and combo before DESDE, HASTA and CARGAR.
        jPanelNorte.add(new JLabel(etiqueta), 0);
        jPanelNorte.add(jCombo, 1);
    }

    /**
     * The query's values after the dates: the id of the combo's item, where there is a combo.
     */
    protected Object[] parametros() {
        if (jCombo == null) {
            return new Object[0];
        }
        Object item = jCombo.getSelectedItem();
        // Only the text before the first " - " is read, so "2 - MARCH - CH2" gives 2. No selected
        // item gives 0.
        return new Object[]{item == null ? 0 : Integer.parseInt(item.toString().split(" - ")[0])};
    }

    protected void cargar() {
        List<Object> valores = new ArrayList<>();
        if (fechas) {
            if (desde.getDate() == null || hasta.getDate() == null) {
                JOptionPane.showMessageDialog(this, "Ingrese las fechas .!");
                return;
            }
            // Dates go as java.sql.Date, day only, and BETWEEN includes both ends. They fill the
            // first two placeholders, then parametros() fills the rest, in the order of the SQL.
            valores.add(new java.sql.Date(desde.getDate().getTime()));
            valores.add(new java.sql.Date(hasta.getDate().getTime()));
        }
        valores.addAll(Arrays.asList(parametros()));
        // Cleared before filling, so a reload never piles rows onto the old ones.
        modelo.setRowCount(0);
        BigDecimal total = BigDecimal.ZERO;
        for (Object[] fila : ut.consulta(sql, valores.toArray())) {
            modelo.addRow(fila);
            if (colTotal >= 0) {
                // BigDecimal built from the text keeps the decimals exact: 250.00 + 80.00 gives
                // 330.00. No rows gives TOTAL: 0.
                total = total.add(new BigDecimal(fila[colTotal].toString()));
            }
        }
        if (colTotal >= 0) {
            lblTotal.setText("TOTAL: " + total);
        }
    }

    @Override
    public void Login(int usuario, boolean login, UsuarioVO usua) {
        this.usuarios = usuario;
    }
}
