/*
 * A modal Swing dialog for viewing and toggling which modules a role may access, backed by the
 * modulos, modulo_permisos and rol tables. The constructor builds the widgets, attaches the shared
 * static table model and fills the menu and role combo boxes. It then fires the load button, so
 * the grid is filled for the first role before the dialog is shown. The grid is loaded by joining
 * every non-deleted module with the selected role's permission rows. Clicking a checkbox in the
 * MARCADO column writes that state back to modulo_permisos, by an insert or an update chosen by a
 * prior count query.
 */
package programador;

import Model.UsuarioVO;

import Util.InterfaceSeguridad;
import Util.RenderRol;
import Util.utGen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import jdbc.Conexion;
import jdbc.DB;

/**
 * Implements InterfaceSeguridad only to receive the user id through Login, which is later handed
 * to the role administration dialog.
 */
public class FormRoles extends JDialog implements InterfaceSeguridad {

    public FormRoles(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // This must run after initComponents because it swaps the table's placeholder model for
        // the shared static modelo.
        tabPopular();
        // One listener is registered on every focusable control so that F11 closes the dialog
        // whichever of them has focus.
        KeyAdapter f11 = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                botonGen(e);
            }
        };
        for (Component c : new Component[]{tabla, jCmenu, jCroles, btnBuscar, btnagregar, btnSalir}) {
            c.addKeyListener(f11);
        }
        // The combos must be filled before the doClick below, because carConftabla reads the
        // selected role item and would fail on an empty combo.
        addItem();
        addItemRol();
        btnBuscar.doClick();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        btnSalir = new JButton();
        jScrollPane = new JScrollPane();
        tabla = new JTable();
        lblListado = new JLabel();
        btnBuscar = new JButton();
        jCmenu = new JComboBox<>();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jCroles = new JComboBox<>();
        btnagregar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        btnSalir.setFont(new Font("Arial", 1, 12)); 
        btnSalir.setIcon(new ImageIcon(getClass().getResource("/graficos/Go-back red.png"))); 
        btnSalir.setText("F11 SALIR");
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });

        tabla.setFont(new Font("Roboto", 0, 12)); 
        // This four-column model is only a layout placeholder; tabPopular replaces it with modelo
        // in the constructor.
        tabla.setModel(new DefaultTableModel(new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabla.getTableHeader().setReorderingAllowed(false);
        tabla.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tablaMouseClicked(evt);
            }
        });
        tabla.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                tablaPropertyChange(evt);
            }
        });
        jScrollPane.setViewportView(tabla);
        if (tabla.getColumnModel().getColumnCount() > 0) {
            tabla.getColumnModel().getColumn(0).setResizable(false);
            tabla.getColumnModel().getColumn(1).setResizable(false);
            tabla.getColumnModel().getColumn(2).setResizable(false);
            tabla.getColumnModel().getColumn(3).setResizable(false);
        }

        lblListado.setFont(new Font("Arial", 1, 14)); 
        lblListado.setForeground(new Color(0, 0, 153));
        lblListado.setHorizontalAlignment(SwingConstants.CENTER);
        lblListado.setText("ROLES");

        btnBuscar.setFont(new Font("Roboto", 0, 11)); 
        btnBuscar.setIcon(new ImageIcon(getClass().getResource("/iconos/os_roles.png"))); 
        btnBuscar.setText("CARGAR");
        btnBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBuscarActionPerformed(evt);
            }
        });

        jCmenu.setFont(new Font("Roboto", 0, 12)); 

        jLabel1.setFont(new Font("Roboto", 0, 12)); 
        jLabel1.setText("MENU:");

        jLabel2.setFont(new Font("Roboto", 0, 12)); 
        jLabel2.setText("ROLES:");

        jCroles.setFont(new Font("Roboto", 0, 12)); 

        btnagregar.setText("...");
        btnagregar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnagregarActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(lblListado, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGap(10, 10, 10))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jCmenu, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(jLabel2)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jCroles, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnagregar)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnBuscar, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                            .addGap(21, 21, 21))))
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane, GroupLayout.PREFERRED_SIZE, 822, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnSalir, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                    .addGap(31, 31, 31))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addComponent(lblListado, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                    .addGap(22, 22, 22)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnBuscar, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCmenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2)
                        .addComponent(jCroles, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnagregar))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane, GroupLayout.PREFERRED_SIZE, 376, GroupLayout.PREFERRED_SIZE)
                    .addGap(10, 10, 10)
                    .addComponent(btnSalir)
                    .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Passing null to setLocationRelativeTo centres the dialog on the screen.
        setSize(new Dimension(858, 580));
        setLocationRelativeTo(null);
    }// </editor-fold>

    private void formWindowOpened(WindowEvent evt) {
    }

    private void btnSalirActionPerformed(ActionEvent evt) {
        // Only disposes the dialog; in the standalone main this fires no windowClosing event, so
        // the process is not exited by this button.
        dispose();
    }

    private void btnBuscarActionPerformed(ActionEvent evt) {
        carConftabla();
    }

    private void tablaPropertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Only clicks on column 3, the MARCADO checkbox, write anything, and only when the grid has
     * rows; clicks on other columns just select.
     */
    private void tablaMouseClicked(MouseEvent evt) {
        int col = tabla.getSelectedColumn();
        if (tabla.getRowCount() > 0) {
            if (col ==  3) {
                actualizar();
            }
        }
    }

    private void btnagregarActionPerformed(ActionEvent evt) {
        // The dialog is modal, so show() blocks until it is closed, and only then are the roles
        // reloaded, so a newly created role appears in the combo.
        FormAdministrarRol dialog = new FormAdministrarRol(null, true);
        dialog.Login(usuarios,true,null);
        dialog.show();
        addItemRol();
    }
    /**
     * Reloads the grid for the role and menu currently chosen in the combos; every failure,
     * including an empty role combo, ends in the same error message.
     */
    private void carConftabla() {
        Connection con = null;
        try {
            // Removing from the last row down keeps the remaining indices valid while rows are
            // deleted.
            for (int i = modelo.getRowCount() - 1; i >= 0; i--) {
                modelo.removeRow(i);
            }
            String rol = jCroles.getItemAt(jCroles.getSelectedIndex());
            String[] cod_rol = rol.split(" - ");
            con = Conexion.conectar();
            // COALESCE turns modules with no permission row for the role into estado 0. The role
            // id is placed in the join condition rather than the WHERE clause, so such modules
            // still appear instead of being filtered out.
            String sql = "SELECT\n"
                    + "  m.mod_id,\n"
                    + "  m.mod_nombre,\n"
                    + "  m.mod_codigo,\n"
                    + "  m.mod_tipo,\n"
                    + "  m.mod_menu,\n"
                    + "  m.mod_borrado,\n"
                    + "  CASE WHEN m.mod_tipo = 1 THEN 'MENU' ELSE 'SUB MENU' END AS tipo,\n"
                    + "  COALESCE(max(c.per_estado), 0) AS estado\n"
                    + "FROM modulos m \n"
                    + "full JOIN modulo_permisos c ON c.per_cod = m.mod_codigo and c.per_rol=\n" + cod_rol[0]
                    + " WHERE m.mod_borrado=0 ";
            if (jCmenu.getSelectedIndex() > 0) {
                String cod = jCmenu.getItemAt(jCmenu.getSelectedIndex());
                String[] c = cod.split(" - ");
                sql += " and mod_menu=" + c[0];
            }
            sql += " group by mod_id ORDER BY m.mod_codigo ASC;";
            ResultSet rs = con.prepareStatement(sql).executeQuery();
            while (rs.next()) {
                Object[] dat = new Object[4];
                // Strips HTML markup kept in module names for display elsewhere;
                // "<html>Ventas<br>Diarias</html>" becomes "VentasDiarias", with no space added
                // where the break was.
                dat[0] = rs.getString("mod_nombre").replaceAll("<html>|</html>|<br>", "");
                dat[1] = ut.trim(rs.getString("tipo"));
                dat[2] = ut.trim(rs.getString("mod_codigo"));
                // Only an estado of exactly 1 ticks the checkbox; 0 and any other value show as
                // unchecked.
                if (rs.getInt("estado") == 1) {
                    dat[3] = true;
                } else {
                    dat[3] = false;
                }
                modelo.addRow(dat);
            }
            if (rs != null) {
                rs.close();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error al buscar configuraciones .!");
            e.printStackTrace();
        } finally {
            // Closing the connection also releases its statement and result set.
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void addItem() {
        try {
            jCmenu.removeAllItems();
            jCmenu.addItem("TODOS");
            ResultSet resultSet = executeSQL("SELECT mod_id, mod_nombre, mod_codigo, mod_tipo, mod_menu, mod_borrado FROM modulos where mod_tipo=1 and mod_codigo<>1 and mod_codigo<>2 order by mod_codigo ASC");
            try {
                while (resultSet.next()) {
                    String ar_registro = resultSet.getString("mod_codigo");
                    String ar_detalle = resultSet.getString("mod_nombre");
                    // Items use the "code - name" format that carConftabla splits on " - " to
                    // recover the menu code.
                    jCmenu.addItem(ar_registro + " - " + ar_detalle);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error al cargar menus .!");
            e.printStackTrace();
        }

    }

    private void addItemRol() {
        try {
            jCroles.removeAllItems();
            jCroles.addItem("0 - TODOS");
            ResultSet resultSet = executeSQL("SELECT rol_id, rol_nombre, rol_borrado\n"
                    + "  FROM rol where rol_borrado=0;");
            try {
                while (resultSet.next()) {
                    String ar_registro = resultSet.getString("rol_id");
                    String ar_detalle = resultSet.getString("rol_nombre");
                    jCroles.addItem(ar_registro + " - " + ar_detalle);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error al cargar roles .!");
            e.printStackTrace();
        }

    }

    /**
     * Opens a new connection on each call and closes it in finally before returning; if the query
     * throws SQLException, the trace is printed and null is returned.
     */
    public ResultSet executeSQL(String query) throws SQLException {
        ResultSet resultSet = null;
        java.sql.Connection con = Conexion.conectar();
        try {
            Statement statement = con.createStatement();
            resultSet = statement.executeQuery(query);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            con.close();
        }
        return resultSet;
    }

    /**
     * Standalone launcher: the dialog is created on the event dispatch thread, and closing its
     * window through the frame exits the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                FormRoles dialog = new FormRoles(null, true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    private JButton btnSalir;
    /**
     * Static, so every FormRoles instance shares this one reference, and it points to the button
     * of the most recently built dialog.
     */
    public static JButton btnBuscar;
    private JButton btnagregar;
    private JComboBox<String> jCmenu;
    private JComboBox<String> jCroles;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane;
    private JLabel lblListado;
    private JTable tabla;

    /**
     * Static and shared by all instances of the dialog, so its rows outlive a single window until
     * carConftabla clears them. Column indexes 2 (CODIGO) and 3 (MARCADO) are read by actualizar.
     */
    public static DefaultTableModel modelo = new DefaultTableModel(new Object[][]{},
            new String[]{
                "NOMBRE", "TIPO", "CODIGO", "MARCADO"}) {
        Class[] types = new Class[]{
            String.class, String.class, String.class, Boolean.class
        };

        // Declaring column 3 as Boolean makes JTable use its built-in checkbox renderer and editor
        // there, while the String columns fall back to the Object renderer set in tabPopular.
        @Override
        public Class getColumnClass(int columnIndex) {
            return this.types[columnIndex];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the MARCADO column can be edited; this allows the checkbox toggle that
            // tablaMouseClicked then persists.
            if (column == 3) {
                return true;
            } else {
                return false;
            }
        }
    };
    private final utGen ut = new utGen();
    private List<String[]> listado;
    /**
     * Defaults to 0 until Login is called; passed to FormAdministrarRol when roles are
     * administered.
     */
    private int usuarios = 0;

    private void tabPopular() {
        tabla.setModel(modelo);
        // RenderRol is registered for Object, so it draws the String columns; the Boolean column
        // keeps JTable's own default renderer.
        tabla.setDefaultRenderer(Object.class, new RenderRol());
    }

    @Override
    public void Login(int usuario, boolean login, UsuarioVO usua) {
        // Only the user id is kept; the login flag and UsuarioVO arguments are ignored.
        this.usuarios = usuario;
    }

    /**
     * Atajo de teclado: F11 cierra la ventana.
     *
     * @param e evento de teclado
     */
    private void botonGen(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F11) {
            btnSalir.doClick();
        }
    }

    //Actualizar los permisos
    private void actualizar() {
        // Reads the selected row's module code and checkbox value; the code must parse as an
        // integer or parseInt throws NumberFormatException.
        String codigo = tabla.getValueAt(tabla.getSelectedRow(), 2).toString().trim();
        boolean marcado = (boolean) tabla.getValueAt(tabla.getSelectedRow(), 3);
        if (jCroles.getSelectedIndex() > 0) {
            String rol = jCroles.getItemAt(jCroles.getSelectedIndex());
            String[] cod_rol = rol.split(" - ");
            if (marcado) {
                // A ticked box is stored as per_estado 1 and an unticked one as 0, matching the
                // estado == 1 test used when the grid is loaded.
                permiso(Integer.parseInt(codigo), Integer.parseInt(cod_rol[0]), 1);
                System.out.println("Activar=" + codigo);
            } else {
                permiso(Integer.parseInt(codigo), Integer.parseInt(cod_rol[0]), 0);
                System.out.println("Desactivar=" + codigo);
            }
        }
    }

    //Actualizar en la base de datos
    private void permiso(int modulo, int rol, int estado) {
        // The existence check and the write run as two separate statements, so one permission row
        // per module and role is kept by checking first rather than by the database.
        boolean exists = checkIfModuloExists(modulo, rol);
        if (!exists) {
            ut.executeSQLB("INSERT INTO modulo_permisos ("
                    + "per_cod, per_rol, per_estado) VALUES "
                    + "('" + modulo + "', " + rol + ", " + estado + ")");
        } else {
            ut.executeSQLB("update modulo_permisos set per_estado = '" + estado
                    + "' where per_cod = '" + modulo + "' and per_rol = " + rol);
        }
    }
    
    /**
     * Counts permission rows for the module and role through the static DB helper and its shared
     * resultset; any exception leaves existe false, which makes permiso choose the INSERT branch.
     */
    public static boolean checkIfModuloExists(int modulo, int rol) {
        boolean existe = false;
        try {
            DB.conecta();
            String sql = "SELECT COUNT(*) AS count FROM modulo_permisos " + " where per_cod = '" + modulo
                    + "' and per_rol = " + rol;
            DB.executeSQLQuery(sql);
            if (DB.resultset.next()) {
                int count = DB.resultset.getInt("count");
                existe = count > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally so the DB helper's connection is released even when the query or
                // the read throws.
                DB.desconecta();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return existe;
    }
}
