package pagecode;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import com.ibm.websphere.sdo.mediator.JDBCMediator;

import commonj.sdo.DataObject;

/**
 * Base class of the page code: finds the view's components, reaches the web application's
 * resources, binds request values to mediator parameters and generates keys.
 */
public abstract class PageCodeBase {

    // The mediators' schemas, kept under the paths of their metadata files.
    private final Map<String, JDBCMediator.Schema> schemas = new HashMap<>();

    /**
     * Searches the whole view from its root, so it needs a current FacesContext and works only
     * during a JSF request.
     */
    protected UIComponent findComponentInRoot(String id) {
        return findComponent(FacesContext.getCurrentInstance().getViewRoot(), id);
    }

    /**
     * Depth-first over facets and children: the first component whose own id, not its client id,
     * equals id wins, and null means none matched. A null id throws once base is not null.
     */
    private static UIComponent findComponent(UIComponent base, String id) {
        if (base == null || id.equals(base.getId())) {
            return base;
        }
        for (Iterator<UIComponent> kids = base.getFacetsAndChildren(); kids.hasNext();) {
            UIComponent found = findComponent(kids.next(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected void logException(Throwable e) {
        Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.toString(), e);
    }

    protected InputStream getResourceInputStream(String path) {
        return FacesContext.getCurrentInstance().getExternalContext().getResourceAsStream(path);
    }

    protected String getRealPath(String path) {
        return FacesContext.getCurrentInstance().getExternalContext().getRealPath(path);
    }

    /**
     * Sets each expression's value into the parameter of the same index, converted to its type.
     * The values are kept in the view, so a postback whose request lacks them uses the last ones.
     */
    @SuppressWarnings("unchecked")
    protected void resolveParams(DataObject params, String[] argNames, String[] argValues, String cacheKey) {
        FacesContext context = FacesContext.getCurrentInstance();
        Map<String, String> cache = (Map<String, String>) context.getViewRoot().getViewMap()
                .computeIfAbsent(cacheKey, k -> new HashMap<String, String>());
        for (int i = 0; i < argNames.length; i++) {
            String value = context.getApplication().evaluateExpressionGet(context, argValues[i], String.class);
            // A null or empty value falls back to the one kept for this name, and a non-empty one
            // replaces it. With neither, the parameter stays unset.
            if (value == null || value.isEmpty()) {
                value = cache.get(argNames[i]);
            } else {
                cache.put(argNames[i], value);
            }
            if (value != null) {
                params.setString(argNames[i], value);
            }
        }
    }

    protected DataObject getRootDataObject(DataObject record) {
        return record.getRootObject();
    }

    protected void initSchema(String realPath, JDBCMediator.Schema schema) {
        schemas.put(realPath, schema);
    }

    /** Sets the record's key to the largest key in its table plus one. */
    protected void autoGenerateKey(DataObject record, JDBCMediator mediator, String realPath) throws Exception {
        // This is null unless initSchema ran with the same realPath, and then the statement below
        // throws.
        JDBCMediator.Schema schema = schemas.get(realPath);
        try (Statement statement = mediator.getConnectionWrapper().getConnection().createStatement();
             ResultSet max = statement.executeQuery("SELECT MAX(" + schema.keyColumn + ") FROM " + schema.tableName)) {
            // MAX over an empty table still gives one row, holding NULL, which getInt reads as 0,
            // so the first key is 1. With keys 1 and 5 the next is 6.
            max.next();
            record.setInt(schema.keyColumn, max.getInt(1) + 1);
        }
    }
}
