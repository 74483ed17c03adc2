// Stand-in for the application server's JSF extended graphic image component: renders the bytes
// bound to it as an img with a data: URL, and nothing when there are none.
package com.ibm.faces.component.html;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Base64;

import javax.faces.component.FacesComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

@FacesComponent(value = "HtmlGraphicImageEx", createTag = true, namespace = "urn:friends:hx", tagName = "graphicImageEx")
public class HtmlGraphicImageEx extends javax.faces.component.html.HtmlGraphicImage {

    @Override
    public void encodeEnd(FacesContext context) throws IOException {
        if (getValue() instanceof byte[] && ((byte[]) getValue()).length > 0) {
            byte[] image = (byte[]) getValue();
            ResponseWriter writer = context.getResponseWriter();
            writer.startElement("img", this);
            writer.writeAttribute("id", getClientId(context), "id");
            writer.writeAttribute("src", "data:" + URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image))
                    + ";base64," + Base64.getEncoder().encodeToString(image), "value");
            writer.endElement("img");
        }
    }
}
