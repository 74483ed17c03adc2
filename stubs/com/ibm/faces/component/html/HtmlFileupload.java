// Stand-in for the application server's JSF file upload component.
package com.ibm.faces.component.html;

public class HtmlFileupload extends javax.faces.component.html.HtmlInputFile {
}
