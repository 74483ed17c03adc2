// Stand-in for the application server's connection wrapper factory.
package com.ibm.websphere.sdo.mediator.jdbc;

import java.sql.Connection;

public class ConnectionWrapperFactory {

    public static final ConnectionWrapperFactory soleInstance = new ConnectionWrapperFactory();

    public ConnectionWrapper createConnectionWrapper(Connection connection) {
        return new ConnectionWrapper(connection);
    }
}
