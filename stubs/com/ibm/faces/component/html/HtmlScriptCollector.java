// Stand-in for the application server's JSF script collector component: renders its children.
package com.ibm.faces.component.html;

import javax.faces.component.FacesComponent;

@FacesComponent(value = "HtmlScriptCollector", createTag = true, namespace = "urn:friends:hx", tagName = "scriptCollector")
public class HtmlScriptCollector extends javax.faces.component.UIPanel {
}
