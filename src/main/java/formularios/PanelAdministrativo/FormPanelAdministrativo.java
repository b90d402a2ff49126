/*
 * A modal Swing dialog that works as an administrative launcher, built from collapsible task panes
 * whose clickable labels each open another form. The constructor first builds the generated
 * layout, then each menu method fills one pane with labels, adding a click action and, through
 * EventosMouse, a bold-on-hover effect. Login stores a user id and UsuarioVO that several click
 * handlers pass on to the forms they open. runReportListado separately fills a compiled Jasper
 * report from a list of string rows and shows it in a maximized viewer. The SALIR button only
 * disposes this dialog.
 */
package formularios.PanelAdministrativo;

import CambioAceite.FormListadoVentaMantenimientoADM;
import CambioAceite.FormStockLista;

import Model.UsuarioVO;

import Util.InterfaceSeguridad;
import Util.utGen;

import View.FormCongastoXTipoGasto;
import View.FormStockListaprecio;

import formularios.Cliente.FormHistorialCliente;
import formularios.FormDetalleventaNewBill;
import formularios.Listados.FormClimorosoVentaCreNew1;
import formularios.PreVentas.FormLiquidacionComision;
import formularios.Vehiculos.FormHistorialVehiculos;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import jcMousePanel.jcMousePanel_2;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.jdesktop.swingx.JXLabel;

public class FormPanelAdministrativo extends javax.swing.JDialog implements InterfaceSeguridad {

    /**
     * Creates new form FormPanelAdministrativo
     */
    public FormPanelAdministrativo(java.awt.Frame parent, boolean modal) {
        // The order matters: initComponents creates the MenuX panes, and every menu method below
        // adds labels to them, so calling a menu method first would throw a NullPointerException.
        super(parent, modal);
        initComponents();
        // tabPopular has an empty body, so this call currently has no effect.
        tabPopular();

        menuVentas();
        menuMantenimiento();
        menuSeguro();
        menuChapa();
        menuGasto();
        menuStock();
        menuCierre();

        // The history pane lives in a second container inside the center panel rather than in the
        // left column, and it starts collapsed.
        menuHistorial();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jcMousePanel1 = new jcMousePanel_2();
        jPanel1 = new javax.swing.JPanel();
        jXTaskPaneContainer1 = new org.jdesktop.swingx.JXTaskPaneContainer();
        MenuVentas = new org.jdesktop.swingx.JXTaskPane();
        MenuMantenimiento = new org.jdesktop.swingx.JXTaskPane();
        MenuSeguro = new org.jdesktop.swingx.JXTaskPane();
        MenuChapa = new org.jdesktop.swingx.JXTaskPane();
        MenuGasto = new org.jdesktop.swingx.JXTaskPane();
        MenuStock = new org.jdesktop.swingx.JXTaskPane();
        MenuCierre = new org.jdesktop.swingx.JXTaskPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        btnSalir = new javax.swing.JButton();
        jXTaskPaneContainer2 = new org.jdesktop.swingx.JXTaskPaneContainer();
        MenuHistorial = new org.jdesktop.swingx.JXTaskPane();
        jLabel2 = new javax.swing.JLabel();

        // Closing the window only releases this dialog; the standalone main adds its own listener
        // that ends the JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jcMousePanel1.setLayout(new java.awt.BorderLayout());

        // Under the parent BorderLayout (LINE_START) this preferred width of 250 sets the width of
        // the left menu column, while its height follows the dialog.
        jPanel1.setPreferredSize(new java.awt.Dimension(250, 100));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // VerticalLayout stacks the task panes in the order they are added, with 14 pixels between
        // them, so the add order below is the on-screen order.
        org.jdesktop.swingx.VerticalLayout verticalLayout1 = new org.jdesktop.swingx.VerticalLayout();
        verticalLayout1.setGap(14);
        jXTaskPaneContainer1.setLayout(verticalLayout1);

        MenuVentas.setToolTipText("");
        MenuVentas.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        MenuVentas.setScrollOnExpand(true);
        MenuVentas.setSpecial(true);
        MenuVentas.setTitle("VENTAS");
        jXTaskPaneContainer1.add(MenuVentas);

        MenuMantenimiento.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        MenuMantenimiento.setSpecial(true);
        MenuMantenimiento.setTitle("MANTENIMIENTO");
        jXTaskPaneContainer1.add(MenuMantenimiento);

        MenuSeguro.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        MenuSeguro.setSpecial(true);
        MenuSeguro.setTitle("SEGURO");
        jXTaskPaneContainer1.add(MenuSeguro);

        MenuChapa.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        MenuChapa.setSpecial(true);
        MenuChapa.setTitle("CHAPA");
        jXTaskPaneContainer1.add(MenuChapa);

        MenuGasto.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        MenuGasto.setSpecial(true);
        MenuGasto.setTitle("GASTOS");
        jXTaskPaneContainer1.add(MenuGasto);

        MenuStock.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        MenuStock.setSpecial(true);
        MenuStock.setTitle("STOCK");
        jXTaskPaneContainer1.add(MenuStock);

        MenuCierre.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        MenuCierre.setSpecial(true);
        MenuCierre.setTitle("CIERRE DE CAJA");
        jXTaskPaneContainer1.add(MenuCierre);

        jPanel1.add(jXTaskPaneContainer1, java.awt.BorderLayout.CENTER);

        jcMousePanel1.add(jPanel1, java.awt.BorderLayout.LINE_START);

        // AbsoluteLayout places each child at fixed x, y, width, height; for example, the title
        // sits at x 180, y 10, and is 410 by 40 pixels.
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Verdana", 1, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(51, 51, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("PANEL DE ADMINISTRACIÓN");
        jPanel2.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 10, 410, 40));

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/Go-back red.png"))); // NOI18N
        btnSalir.setText("SALIR");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSalir.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnSalir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        // The exit button is pinned near the lower right of the center panel, at 570,550 with a
        // size of 140 by 60.
        jPanel2.add(btnSalir, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 550, 140, 60));

        org.jdesktop.swingx.VerticalLayout verticalLayout2 = new org.jdesktop.swingx.VerticalLayout();
        verticalLayout2.setGap(14);
        jXTaskPaneContainer2.setLayout(verticalLayout2);

        MenuHistorial.setCollapsed(true);
        MenuHistorial.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        MenuHistorial.setSpecial(true);
        MenuHistorial.setTitle("HISTORIAL");
        jXTaskPaneContainer2.add(MenuHistorial);

        // A height of -1 in AbsoluteConstraints lets the history container take its preferred
        // height, so it grows when the pane expands.
        jPanel2.add(jXTaskPaneContainer2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 220, -1));

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/NEWICON.jpg"))); // NOI18N
        // The image label starts at y 50, just under the title, and is 720 by 410; the history
        // container is added earlier, at 0,0.
        jPanel2.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 720, 410));

        jcMousePanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jcMousePanel1, java.awt.BorderLayout.CENTER);

        // setLocationRelativeTo(null) centers the dialog on the screen, and it must come after
        // setSize because centering uses the current size.
        setSize(new java.awt.Dimension(993, 658));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The window-opened handler is wired up in initComponents but has an empty body.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
    }//GEN-LAST:event_formWindowOpened

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        // Only this dialog is closed; the rest of the application keeps running.
        this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // When run on its own, the dialog has no parent frame, and closing it exits the
                // JVM with status 0.
                FormPanelAdministrativo dialog = new FormPanelAdministrativo(null, true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private org.jdesktop.swingx.JXTaskPane MenuCierre;
    private org.jdesktop.swingx.JXTaskPane MenuChapa;
    private org.jdesktop.swingx.JXTaskPane MenuGasto;
    private org.jdesktop.swingx.JXTaskPane MenuHistorial;
    private org.jdesktop.swingx.JXTaskPane MenuMantenimiento;
    private org.jdesktop.swingx.JXTaskPane MenuSeguro;
    private org.jdesktop.swingx.JXTaskPane MenuStock;
    private org.jdesktop.swingx.JXTaskPane MenuVentas;
    private javax.swing.JButton btnSalir;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private org.jdesktop.swingx.JXTaskPaneContainer jXTaskPaneContainer1;
    private org.jdesktop.swingx.JXTaskPaneContainer jXTaskPaneContainer2;
    private jcMousePanel_2 jcMousePanel1;
    // End of variables declaration//GEN-END:variables
    private final DefaultTableModel modelo = new DefaultTableModel();
    private final utGen ut = new utGen();
    private List<String[]> listado;
    /**
     * Until Login is called, the handlers pass user 0 and an empty UsuarioVO to the forms they
     * open.
     */
    private int usuarios = 0;
    private UsuarioVO usuaP = new UsuarioVO();

    private void tabPopular() {

    }

    @Override
    public void Login(int usuario, boolean login, UsuarioVO usua) {
        this.usuarios = usuario;
        usuaP = usua;
    }

    private void botonGen(java.awt.event.KeyEvent e) {

    }

    /**
     * The caller must supply a non-empty dat array, because dat[0] becomes parameter1. Each row of
     * list must also hold at least six elements, because indexes 1 to 5 are read.
     */
    public void runReportListado(List<String[]> list, String[] dat) {
        final List<String[]> prod = list;
        try {
            URL master = this.getClass().getResource("/reportes/reportes.jasper");
            System.out.println("master " + master);
            // A missing compiled report on the classpath ends the whole JVM with exit status 2,
            // not just this dialog.
            if (master == null) {
                System.out.println("No encuentro el archivo del reporte maestro.");
                System.exit(2);
            }

            // cargamos el archivo maestro
            JasperReport masterReport = null;
            try {
                masterReport = (JasperReport) JRLoader.loadObject(master);
            } catch (JRException e) {
                System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                // A report that exists but cannot be loaded ends the JVM with status 3.
                System.exit(3);
            }
            // creamos los parametros que se le pasan al reporte
            Map parametro = new HashMap();
            parametro.put("parameter1", dat[0]);
            // Creamos el datasource
            JRDataSource data = new JRDataSource() {
                // The cursor starts at -1 because Jasper calls next() before reading any field, so
                // the first call moves it to row 0; an empty list makes the first next() return
                // false and the report has no rows.
                int inddet = -1;

                @Override
                public boolean next() throws JRException {
                    ++inddet;
                    return inddet < prod.size();
                }

                @Override
                public Object getFieldValue(JRField jrf) throws JRException {
                    Object value = null;
                    if ("field1".equals(jrf.getName())) {
                        value = prod.get(inddet)[1];
                    }
                    if ("field2".equals(jrf.getName())) {
                        value = prod.get(inddet)[2];
                    }
                    if ("field3".equals(jrf.getName())) {
                        value = prod.get(inddet)[3];
                    }
                    if ("field4".equals(jrf.getName())) {
                        value = prod.get(inddet)[4];
                    }
                    if ("field5".equals(jrf.getName())) {
                        value = prod.get(inddet)[5];
                    }
                    return value;
                }
            };
            // creamos el informe
            JasperPrint jasperPrint = JasperFillManager.fillReport(masterReport, parametro, data);
            // Passing false means closing the viewer does not exit the application.
            // APPLICATION_EXCLUDE keeps the viewer usable even while a modal dialog such as this
            // one blocks other windows.
            JasperViewer jviewer = new JasperViewer(jasperPrint, false);
            jviewer.setTitle("DISTRIBUIDORA EJEMPLO");
            jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
            jviewer.setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
            jviewer.setVisible(true);
        } catch (JRException j) {
            System.out.println("Mensaje de Error:" + j.getMessage());
        }

    }

    /**
     * Each label gets its click action first and the hover fonts from EventosMouse second, then is
     * added to the pane; the add order gives the top-to-bottom order of the entries.
     */
    public final void menuVentas() {
        JXLabel label = new JXLabel("Informe de Ventas", SwingConstants.LEFT);
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Every click builds a new form instance, so no state carries over between
                // openings.
                FormDetalleventaNewBill form = new FormDetalleventaNewBill(null, true);
                form.setVisible(true);
            }
        });

        JXLabel label2 = new JXLabel("Creditos Resumidos", SwingConstants.LEFT);
        label2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                FormClimorosoVentaCreNew1 cli = new FormClimorosoVentaCreNew1(null, true);
                cli.setVisible(true);
            }
        });

        JXLabel label3 = new JXLabel("Listado de Comisiones", SwingConstants.LEFT);
        label3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                FormLiquidacionComision dialog = new FormLiquidacionComision(null, true);
                // The user data and comision = 1 are set before show() so the form already has
                // them when it appears; if the form is modal, show() blocks until it is closed.
                dialog.Login(usuarios, true, usuaP);
                dialog.comision = 1;
                dialog.show();
            }
        });
        EventosMouse(label);
        MenuVentas.add(label);
        EventosMouse(label2);
        MenuVentas.add(label2);
        EventosMouse(label3);
        MenuVentas.add(label3);

    }

    public final void menuMantenimiento() {
        JXLabel label = new JXLabel("Ventas de Mantenimiento", SwingConstants.LEFT);
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // FormListadoVentaMantenimientoADM receives no Login call, so it gets none of the
                // stored user data.
                FormListadoVentaMantenimientoADM dialog = new FormListadoVentaMantenimientoADM(null, true);
                dialog.show();
            }

        });

        EventosMouse(label);
        MenuMantenimiento.add(label);
    }

    public final void menuSeguro() {
        JXLabel labelseg = new JXLabel("Ventas de Seguro", SwingConstants.LEFT);
        labelseg.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // FormListadoVentaSeguroADM has no import, so it is resolved from this same
                // package.
                FormListadoVentaSeguroADM fvs = new FormListadoVentaSeguroADM(null, true);
                fvs.setVisible(true);
            }
        });
        EventosMouse(labelseg);
        MenuSeguro.add(labelseg);
    }

    public final void menuChapa() {
        JXLabel label = new JXLabel("Ventas de Chapa", SwingConstants.LEFT);
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Like the insurance entry, this form is resolved from this package and receives
                // no user data.
                FormListadoVentaChapaADM fvs = new FormListadoVentaChapaADM(null, true);
                fvs.setVisible(true);
            }
        });
        EventosMouse(label);
        MenuChapa.add(label);
    }

    public final void menuGasto() {
        JXLabel label = new JXLabel("Informe De Gastos", SwingConstants.LEFT);
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The expense report opens with no user data.
                FormCongastoXTipoGasto fc = new FormCongastoXTipoGasto(null, true);
                fc.show();
            }
        });
        EventosMouse(label);
        MenuGasto.add(label);
    }

    public final void menuStock() {
        JXLabel label = new JXLabel("Stock de Vehiculos", SwingConstants.LEFT);
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Login runs before verificarF6 and show so that verificarF6 already sees the
                // stored user when it runs.
                FormStockListaprecio b = new FormStockListaprecio(null, true, 0);
                b.Login(usuarios, true, usuaP);
                b.verificarF6();
                b.show();
            }
        });

        JXLabel label1 = new JXLabel("Stock p/ Mantenimiento", SwingConstants.LEFT);
        label1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // This stock form gets the user data but, unlike the vehicle stock form, no
                // verificarF6 call before it is shown.
                FormStockLista b = new FormStockLista(null, true, 0);
                b.Login(usuarios, true, usuaP);
                b.show();
            }
        });

        EventosMouse(label);
        MenuStock.add(label);
        EventosMouse(label1);
        MenuStock.add(label1);
    }

    public final void menuCierre() {
        JXLabel label = new JXLabel("Conteo de Dinero", SwingConstants.LEFT);
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // FormListadoConteosCerrados is resolved from this package and gets the stored
                // user before it is shown.
                FormListadoConteosCerrados flc = new FormListadoConteosCerrados(null, true);
                flc.Login(usuarios, true, usuaP);
                flc.show();
            }
        });
        EventosMouse(label);
        MenuCierre.add(label);
    }

    /**
     * Two separate listeners switch the label to bold Tahoma 12 on mouse enter and to plain Tahoma
     * 12 on mouse exit. The label keeps its default font until the pointer first leaves it.
     * Calling this twice on one label adds a second pair of listeners that apply the same fonts
     * again.
     */
    public void EventosMouse(final JXLabel label) {
        label.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                Font f = new Font("tahoma", Font.BOLD, 12);
                label.setFont(f);
            }
        });
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
                Font f = new Font("tahoma", Font.PLAIN, 12);
                label.setFont(f);
            }
        });
    }

    /**
     * The history entries open the customer and vehicle history forms without passing the stored
     * user data.
     */
    public final void menuHistorial() {
        JXLabel label = new JXLabel("Clientes", SwingConstants.LEFT);
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                FormHistorialCliente dialog = new FormHistorialCliente(null, true);
                dialog.show();
            }
        });

        JXLabel label1 = new JXLabel("Vehiculos", SwingConstants.LEFT);
        label1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                FormHistorialVehiculos dialog = new FormHistorialVehiculos(null, true);
                dialog.show();
            }
        });

        EventosMouse(label);
        MenuHistorial.add(label);
        EventosMouse(label1);
        MenuHistorial.add(label1);
    }
}
