// Stand-in for the application server's JSF binding of SDO: #{record.COLUMN} reads and writes
// that property of a commonj.sdo.DataObject, typed by the property's instance class.
package com.ibm.faces.databind;

import java.beans.FeatureDescriptor;
import java.util.Iterator;

import javax.el.ELContext;
import javax.el.ELResolver;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

public class DataObjectELResolver extends ELResolver {

    private static Property property(ELContext context, Object base, Object name) {
        Property property = base instanceof DataObject && name != null ? ((DataObject) base).getInstanceProperty(name.toString()) : null;
        context.setPropertyResolved(property != null);
        return property;
    }

    @Override
    public Object getValue(ELContext context, Object base, Object name) {
        Property property = property(context, base, name);
        return property == null ? null : ((DataObject) base).get(property);
    }

    @Override
    public Class<?> getType(ELContext context, Object base, Object name) {
        Property property = property(context, base, name);
        return property == null ? null : property.getType().getInstanceClass();
    }

    @Override
    public void setValue(ELContext context, Object base, Object name, Object value) {
        Property property = property(context, base, name);
        if (property != null) {
            ((DataObject) base).set(property, value);
        }
    }

    @Override
    public boolean isReadOnly(ELContext context, Object base, Object name) {
        property(context, base, name);
        return false;
    }

    @Override
    public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext context, Object base) {
        return null;
    }

    @Override
    public Class<?> getCommonPropertyType(ELContext context, Object base) {
        return base instanceof DataObject ? String.class : null;
    }
}
