// Stand-in for the application server's JSF script collector component.
package com.ibm.faces.component.html;

public class HtmlScriptCollector extends javax.faces.component.UIPanel {
}
