/*
 * Stand-in for jcMousePanel_2 of the jcMousePanel library, which no registry serves: the panel
 * that draws a background image under its children. Here it is a plain JPanel.
 */
package jcMousePanel;

public class jcMousePanel_2 extends javax.swing.JPanel {
}
