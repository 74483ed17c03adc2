// Stand-in for the application server's JSF extended command button component.
package com.ibm.faces.component.html;

public class HtmlCommandExButton extends javax.faces.component.html.HtmlCommandButton {
}
