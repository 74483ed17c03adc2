// Stand-in for the application server's JSF extended graphic image component.
package com.ibm.faces.component.html;

public class HtmlGraphicImageEx extends javax.faces.component.html.HtmlGraphicImage {
}
