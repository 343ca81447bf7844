/*
 * Callback that reads a JDBC result set, allowing SQLException to propagate.
 */
package com.syrilia.w2mo.util.functions.callbacks;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface IResultSetConsumer {
    void consume(ResultSet resultSet) throws SQLException;
}
