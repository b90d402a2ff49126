package Util;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer de la tabla de roles: las filas cuyo TIPO (columna 1) es MENU van en negrita.
 */
public class RenderRol extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Column 1 is read in view order, so it must stay the TIPO column. The one renderer serves
        // every cell, so other rows are set back to plain.
        c.setFont(c.getFont().deriveFont("MENU".equals(table.getValueAt(row, 1)) ? Font.BOLD : Font.PLAIN));
        return c;
    }
}
