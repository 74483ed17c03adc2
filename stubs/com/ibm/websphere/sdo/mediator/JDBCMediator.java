// Stand-in for the application server's SDO JDBC mediator, which no registry serves. It reads a
// metadata file (table, key, columns and parameters by SDO type name, select) and maps the rows
// to DataObjects of the EclipseLink SDO implementation, writing a graph's change summary back
// through JDBC.
package com.ibm.websphere.sdo.mediator;

import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.persistence.sdo.helper.SDOHelperContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.ibm.websphere.sdo.mediator.exception.MediatorException;
import com.ibm.websphere.sdo.mediator.jdbc.ConnectionWrapper;

import commonj.sdo.ChangeSummary;
import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.Type;
import commonj.sdo.helper.HelperContext;

public class JDBCMediator {

    /** The mediator's description of its table. */
    public static class Schema {
        public final String tableName;
        public final String keyColumn;
        public final Type recordType;

        Schema(String tableName, String keyColumn, Type recordType) {
            this.tableName = tableName;
            this.keyColumn = keyColumn;
            this.recordType = recordType;
        }
    }

    // One context for each metadata file's text: mediators over the same metadata share its types,
    // which are defined (and their classes generated) once, and other metadata never clash with them.
    private static final Map<String, HelperContext> CONTEXTS = new ConcurrentHashMap<>();
    private final HelperContext context;
    private final Schema schema;
    private final Type rootType;
    private final Type parameterType;
    private final String select;
    private ConnectionWrapper connectionWrapper;

    public JDBCMediator(InputStream metadata, ConnectionWrapper connectionWrapper) throws MediatorException {
        try {
            String text = new String(metadata.readAllBytes(), StandardCharsets.UTF_8);
            context = CONTEXTS.computeIfAbsent(text, k -> new SDOHelperContext());
            Element mediator = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(text))).getDocumentElement();
            String table = mediator.getAttribute("table");
            Type recordType;
            synchronized (context) {
                recordType = define(table, mediator.getElementsByTagName("column"));
                DataObject root = type(table + "_root");
                DataObject records = property(root, table, recordType);
                records.setBoolean("many", true);
                records.setBoolean("containment", true);
                property(root, "changeSummary", context.getTypeHelper().getType("commonj.sdo", "ChangeSummaryType"));
                rootType = define(root);
                parameterType = define(table + "_parameters", mediator.getElementsByTagName("parameter"));
            }
            schema = new Schema(table, mediator.getAttribute("key"), recordType);
            select = mediator.getElementsByTagName("select").item(0).getTextContent().trim();
        } catch (Exception e) {
            throw new MediatorException(e);
        }
        this.connectionWrapper = connectionWrapper;
    }

    private DataObject type(String name) {
        DataObject type = context.getDataFactory().create("commonj.sdo", "Type");
        type.set("uri", "mediator");
        type.set("name", name);
        return type;
    }

    private static DataObject property(DataObject type, String name, Type propertyType) {
        DataObject property = type.createDataObject("property");
        property.set("name", name);
        property.set("type", propertyType);
        return property;
    }

    private Type define(String name, NodeList properties) {
        DataObject type = type(name);
        for (int i = 0; i < properties.getLength(); i++) {
            Element property = (Element) properties.item(i);
            property(type, property.getAttribute("name"), context.getTypeHelper().getType("commonj.sdo", property.getAttribute("type")));
        }
        return define(type);
    }

    /** The type already defined under that name in this context, or the type defined now. */
    private Type define(DataObject type) {
        Type defined = context.getTypeHelper().getType("mediator", type.getString("name"));
        return defined != null ? defined : context.getTypeHelper().define(type);
    }

    public DataObject getParameterDataObject() throws MediatorException {
        return context.getDataFactory().create(parameterType);
    }

    /** Runs the select with the parameters bound in order; the rows stand in the root's first property. */
    public DataObject getGraph(DataObject parameters) throws MediatorException {
        DataObject root = context.getDataFactory().create(rootType);
        try (PreparedStatement statement = connectionWrapper.getConnection().prepareStatement(select)) {
            for (int i = 0; i < parameterType.getProperties().size(); i++) {
                statement.setObject(i + 1, parameters.get(i));
            }
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    DataObject record = root.createDataObject(0);
                    for (Property column : (List<Property>) schema.recordType.getProperties()) {
                        Object value = rows.getObject(column.getName());
                        if (value instanceof Blob) {
                            value = ((Blob) value).getBytes(1, (int) ((Blob) value).length());
                        }
                        if (value != null) {
                            record.set(column, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new MediatorException(e);
        }
        root.getChangeSummary().beginLogging();
        return root;
    }

    public DataObject getEmptyGraph() throws MediatorException {
        DataObject root = context.getDataFactory().create(rootType);
        root.getChangeSummary().beginLogging();
        return root;
    }

    /** Inserts the created records, updates the changed ones by key and deletes the deleted ones by their old key. */
    public void applyChanges(DataObject root) throws MediatorException {
        ChangeSummary changes = root.getChangeSummary();
        Property key = schema.recordType.getProperty(schema.keyColumn);
        try {
            for (Object changed : changes.getChangedDataObjects()) {
                DataObject record = (DataObject) changed;
                if (record.getType() != schema.recordType) {
                    continue;
                }
                ChangeSummary.Setting oldKey = changes.getOldValue(record, key);
                List<Object> values = new ArrayList<>();
                String columns = "";
                String sql;
                if (changes.isDeleted(record)) {
                    sql = "DELETE FROM " + schema.tableName + " WHERE " + key.getName() + " = ?";
                } else if (changes.isCreated(record)) {
                    String marks = "";
                    for (Property column : (List<Property>) schema.recordType.getProperties()) {
                        if (record.isSet(column)) {
                            columns += (columns.isEmpty() ? "" : ", ") + column.getName();
                            marks += (marks.isEmpty() ? "" : ", ") + "?";
                            values.add(record.get(column));
                        }
                    }
                    sql = "INSERT INTO " + schema.tableName + " (" + columns + ") VALUES (" + marks + ")";
                } else {
                    for (Object setting : changes.getOldValues(record)) {
                        Property column = ((ChangeSummary.Setting) setting).getProperty();
                        columns += (columns.isEmpty() ? "" : ", ") + column.getName() + " = ?";
                        values.add(record.get(column));
                    }
                    sql = "UPDATE " + schema.tableName + " SET " + columns + " WHERE " + key.getName() + " = ?";
                }
                if (!changes.isCreated(record)) {
                    values.add(oldKey != null ? oldKey.getValue() : record.get(key));
                }
                try (PreparedStatement statement = connectionWrapper.getConnection().prepareStatement(sql)) {
                    for (int i = 0; i < values.size(); i++) {
                        statement.setObject(i + 1, values.get(i));
                    }
                    statement.executeUpdate();
                }
            }
        } catch (Exception e) {
            throw new MediatorException(e);
        }
    }

    public void setConnectionWrapper(ConnectionWrapper connectionWrapper) {
        this.connectionWrapper = connectionWrapper;
    }

    public ConnectionWrapper getConnectionWrapper() {
        return connectionWrapper;
    }

    public Schema getSchema() {
        return schema;
    }
}
