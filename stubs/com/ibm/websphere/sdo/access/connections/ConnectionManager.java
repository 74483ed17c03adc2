// Stand-in for the application server's connection manager: opens the JDBC connection whose
// settings (NAME.driver, NAME.url, NAME.user, NAME.password) stand in /connections.properties.
package com.ibm.websphere.sdo.access.connections;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

public class ConnectionManager {

    public static Connection createJDBCConnection(String name) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = ConnectionManager.class.getResourceAsStream("/connections.properties")) {
            settings.load(in);
        }
        Class.forName(settings.getProperty(name + ".driver"));
        return DriverManager.getConnection(settings.getProperty(name + ".url"),
                settings.getProperty(name + ".user"), settings.getProperty(name + ".password"));
    }
}
