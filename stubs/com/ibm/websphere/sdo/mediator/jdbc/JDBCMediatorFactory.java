// Stand-in for the application server's JDBC mediator factory.
package com.ibm.websphere.sdo.mediator.jdbc;

import java.io.InputStream;

import com.ibm.websphere.sdo.mediator.JDBCMediator;
import com.ibm.websphere.sdo.mediator.exception.MediatorException;

public class JDBCMediatorFactory {

    public static final JDBCMediatorFactory soleInstance = new JDBCMediatorFactory();

    public JDBCMediator createMediator(InputStream metadata, ConnectionWrapper connectionWrapper) throws MediatorException {
        return new JDBCMediator(metadata, connectionWrapper);
    }
}
