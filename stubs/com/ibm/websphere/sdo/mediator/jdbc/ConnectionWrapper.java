// Stand-in for the application server's connection wrapper: holds the JDBC connection a mediator works on.
package com.ibm.websphere.sdo.mediator.jdbc;

import java.sql.Connection;

public class ConnectionWrapper {

    private final Connection connection;

    ConnectionWrapper(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }
}
