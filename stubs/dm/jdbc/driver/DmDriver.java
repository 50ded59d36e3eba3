/*
 * 达梦（DM）JDBC 驱动及其服务的替身：此处没有达梦数据库，
 * 故 jdbc:dm://HOST:PORT/NAME 的连接交给 PostgreSQL 的 jdbc:postgresql://HOST:PORT/NAME，属性（user、password）照传。
 * Stand-in for the DM driver and server: hands each jdbc:dm: connection on to the local PostgreSQL.
 */
package dm.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DmDriver implements Driver {

    private static final String PREFIX = "jdbc:dm:";

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        // Unlike the real DM driver, this hands the connection to PostgreSQL, not a DM server.
        return acceptsURL(url) ? DriverManager.getConnection("jdbc:postgresql:" + url.substring(PREFIX.length()), info) : null;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
