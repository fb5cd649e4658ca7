/*
 * Base class for the API tests. It starts the whole application on a random port against an
 * in-memory H2 database. Before each test it empties the tables that tests write to and looks up
 * the ids of the two seeded sites. Subclasses send HTTP requests through call, which adds Basic
 * authentication and the site header. They read and write rows directly through insert and count.
 */
package com.rennorex;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

/**
 * The started application on an in-memory H2 seeded at start; rows written by tests are removed before each.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:h2:mem:rennorex")
public abstract class ApiTest {

    /**
     * Credentials are written as user:password; call splits them at the colon into the Basic-auth
     * user name and password.
     */
    protected static final String ADMIN = "admin:Admin1234";
    protected static final String OPERATOR = "operateur:0000";

    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    protected JdbcTemplate jdbc;
    protected Long first;
    protected Long other;

    @BeforeEach
    void cleanAndFindSites() {
        // Rows that point at other rows go first: payments reference invoices and ironing
        // invoices, and lines reference their ironing invoice. Customers are deleted last. Sites
        // and the seeded catalog are left in place.
        for (String table : new String[] {"payment", "invoice", "ironing_invoice_line", "ironing_invoice", "audit_entry", "customer"}) {
            jdbc.update("delete from " + table);
        }
        // Site ids are generated by the database, so they are read back by their seeded codes
        // instead of being hard-coded.
        first = jdbc.queryForObject("select id from site where code = ?", Long.class, "PCV");
        other = jdbc.queryForObject("select id from site where code = ?", Long.class, "PCO");
    }

    /**
     * A null credentials value sends no Authorization header, and a null site sends no X-Site-Id
     * header. Error statuses come back as a response rather than an exception, and their JSON body
     * can be read like any other.
     */
    protected ResponseEntity<JsonNode> call(HttpMethod method, String credentials, Long site, String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        if (credentials != null) headers.setBasicAuth(credentials.split(":")[0], credentials.split(":")[1]);
        if (site != null) headers.set("X-Site-Id", site.toString());
        return rest.exchange(path, method, new HttpEntity<>(body, headers), JsonNode.class);
    }

    protected JsonNode get(String path) { return call(HttpMethod.GET, ADMIN, first, path, null).getBody(); }

    protected long insert(String table, Map<String, Object> values) {
        // Returns the generated id column, so tests can link rows they insert later to this one.
        return new SimpleJdbcInsert(jdbc).withTableName(table).usingGeneratedKeyColumns("id").executeAndReturnKey(values).longValue();
    }

    /**
     * The query must yield exactly one numeric value, such as a count(*).
     */
    protected long count(String sql, Object... args) { return jdbc.queryForObject(sql, Long.class, args); }
}
