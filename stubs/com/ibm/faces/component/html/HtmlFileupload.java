// Stand-in for the application server's JSF file upload component: an input of type file whose
// value is the uploaded file's bytes; a field left empty leaves the value as it is.
package com.ibm.faces.component.html;

import java.io.IOException;
import java.io.InputStream;

import javax.faces.FacesException;
import javax.faces.component.FacesComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

@FacesComponent(value = "HtmlFileupload", createTag = true, namespace = "urn:friends:hx", tagName = "fileupload")
public class HtmlFileupload extends javax.faces.component.html.HtmlInputFile {

    @Override
    public void decode(FacesContext context) {
        try {
            Part file = ((HttpServletRequest) context.getExternalContext().getRequest()).getPart(getClientId(context));
            if (file != null && file.getSize() > 0) {
                try (InputStream in = file.getInputStream()) {
                    setSubmittedValue(in.readAllBytes());
                }
            }
        } catch (IOException | ServletException e) {
            throw new FacesException(e);
        }
    }

    @Override
    public void encodeEnd(FacesContext context) throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        writer.startElement("input", this);
        writer.writeAttribute("id", getClientId(context), "id");
        writer.writeAttribute("type", "file", null);
        writer.writeAttribute("name", getClientId(context), "clientId");
        writer.endElement("input");
    }

    @Override
    protected Object getConvertedValue(FacesContext context, Object submittedValue) {
        return submittedValue;
    }
}
