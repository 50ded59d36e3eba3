/*
 * Integration tests that run the doc-building pages on a random port against a local PostgreSQL
 * database. Each test posts one shared form map, edited first to choose the case. The last test
 * checks that failed builds leave no database sessions open.
 */
package com.rendato.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BuildDataBaseDocControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @TempDir
    private Path out;

    /**
     * A HashMap is used because Map.of is immutable and the tests put values into it;
     * docOutputPath starts blank, which is the case the blank-field test relies on.
     */
    private Map<String, String> param = new HashMap<>(Map.of("dbIp", "127.0.0.1", "port", "5432", "dbUsername", "rendato",
            "dbPassword", "rendato", "docOutputPath", "", "prefixTable", "T_", "serviceName", "demo"));

    private int post() {
        return rest.postForEntity("/build-doc/do-build-doc", param, String.class).getStatusCode().value();
    }

    @Test
    void pageShowsForm() {
        String page = rest.getForObject("/build-doc", String.class);
        // Each key of the form map must appear as an input name on the page.
        param.keySet().forEach(name -> assertTrue(page.contains("name=\"" + name + "\""), name));
    }

    @Test
    void blankFieldAnswersItsMessage() {
        // A blank docOutputPath must come back as a 500 whose message names that field.
        assertTrue(rest.postForObject("/build-doc/do-build-doc", param, String.class).contains("\"status\":500,\"error\":\"Internal Server Error\",\"message\":\"文档输出路径为空！\""));
    }

    @Test
    void writesDocOfPrefixedTables() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/rendato", "rendato", "rendato");
             Statement st = conn.createStatement()) {
            // Only the t_ tables should appear: sys_log lacks the prefix, and the upper-case T_
            // prefix is expected to match lower-case table names.
            st.execute("DROP TABLE IF EXISTS t_user, t_order, sys_log;"
                    + "CREATE TABLE t_user(id int PRIMARY KEY, name varchar(50)); CREATE TABLE t_order(id int, user_id int); CREATE TABLE sys_log(id int)");
        }
        param.put("docOutputPath", out.toString());
        assertEquals(200, post());
        // The file is named from serviceName, here demo.doc.
        String doc = Files.readString(out.resolve("demo.doc"));
        assertTrue(doc.contains("t_user") && doc.contains("t_order") && doc.contains("user_id"));
        assertFalse(doc.contains("sys_log"));
        param.put("dbPassword", "wrong");
        assertEquals(500, post());
        param.put("dbPassword", "rendato");
        // demo.doc is now a file, so a directory beneath it cannot be made.
        param.put("docOutputPath", out.resolve("demo.doc/sub").toString());
        assertEquals(500, post());
        // Gives the server time to close the sessions of the failed builds.
        Thread.sleep(1000);
        try (Connection conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/rendato", "rendato", "rendato");
             ResultSet rs = conn.createStatement().executeQuery("SELECT count(*) FROM pg_stat_activity WHERE usename = 'rendato'")) {
            rs.next();
            // Only this query's own session may remain, so every connection a build opened, failed
            // builds included, must have been closed.
            assertEquals(1, rs.getInt(1));
        }
    }
}
