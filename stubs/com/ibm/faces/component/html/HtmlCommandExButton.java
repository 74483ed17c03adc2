// Stand-in for the application server's JSF extended command button: a submit button.
package com.ibm.faces.component.html;

import javax.faces.component.FacesComponent;

@FacesComponent(value = "HtmlCommandExButton", createTag = true, namespace = "urn:friends:hx", tagName = "commandExButton")
public class HtmlCommandExButton extends javax.faces.component.html.HtmlCommandButton {
}
