/*
 * STAND-IN for the SQL Server JDBC driver, which can't be had here (no SQL Server on this machine).
 * Registered under the class name the program loads, it hands every "jdbc:sqlserver:" URL to an
 * embedded H2 database in MSSQLServer mode, named by the URL's databaseName and kept in the folder
 * given by the system property "sqlserver.stub.dir" (default: the working folder). The host, port,
 * instance, user and password of the URL are not used: no run contacts the address in the URL.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {

    static {
        try {
            DriverManager.registerDriver(new SQLServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String database = null;
        for (String part : url.split(";")) {
            if (part.toLowerCase().startsWith("databasename=")) {
                database = part.substring(part.indexOf('=') + 1);
            }
        }
        if (database == null || database.isEmpty()) {
            throw new SQLException("no databaseName in " + url);
        }
        String dir = System.getProperty("sqlserver.stub.dir", ".");
        return new org.h2.Driver().connect("jdbc:h2:" + dir + "/" + database + ";MODE=MSSQLServer", new Properties());
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:sqlserver:");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
