/*
 * Runs on its own in-memory database, named separately from the shared one, with the three seed
 * passwords set through properties. The first test checks the seeded row counts and that each
 * stored password matches its configured value through the encoder. It also checks that each of
 * the two sites gets a complete catalog whose rows all point at that same site. The second test
 * runs the seeder again and expects every count to stay the same.
 */
package com.rennorex.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennorex.ApiTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.crypto.password.PasswordEncoder;

/** Its own database, seeded with passwords set in the settings. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {"spring.datasource.url=jdbc:h2:mem:seeder",
        "rennorex.seed.admin-password=Admin-5678", "rennorex.seed.owner-password=Proprio-1", "rennorex.seed.operator-password=Caisse-2"})
class DataSeederTest extends ApiTest {

    // These are the tables filled by the seeder, compared in this order before and after a second
    // run.
    private static final List<String> TABLES = List.of("role", "site", "app_user", "menu_item", "article_color",
            "article_type", "article", "storage_location", "service_offering", "pricing");

    @Autowired
    DataSeeder seeder;
    @Autowired
    PasswordEncoder passwordEncoder;

    @Test
    void seedsRolesSitesUsersMenusAndEachSiteItsOwnCatalog() {
        assertEquals(4, count("select count(*) from role"));
        assertEquals(2, count("select count(*) from site"));
        assertEquals(29, count("select count(*) from menu_item"));
        // Keys are usernames as stored, including the uppercase PROPRIO. Stored passwords are
        // hashes, so they are checked with matches rather than compared as text.
        Map<String, String> passwords = Map.of("admin", "Admin-5678", "PROPRIO", "Proprio-1", "operateur", "Caisse-2");
        assertEquals(3, count("select count(*) from app_user"));
        passwords.forEach((username, password) -> assertTrue(passwordEncoder.matches(password,
                jdbc.queryForObject("select password from app_user where username = ?", String.class, username))));

        for (Long site : List.of(first, other)) {
            assertEquals(24, count("select count(*) from article_color where site_id = ?", site));
            assertEquals("#808080", jdbc.queryForObject(
                    "select hex_code from article_color where site_id = ? and label = 'GRIS FONCE'", String.class, site));
            assertEquals(17, count("select count(*) from article_type where site_id = ?", site));
            // The condition t.site_id = a.site_id counts only articles whose type belongs to the
            // same site. An article linked to the other site's type would lower the count below
            // 75.
            assertEquals(75, count("select count(*) from article a join article_type t on a.article_type_id = t.id"
                    + " where a.site_id = ? and t.site_id = a.site_id", site));
            assertEquals(List.of("A", "B", "C", "D", "E", "F", "G", "H"), jdbc.queryForList(
                    "select row_code from storage_location where site_id = ? order by row_code", String.class, site));
            assertEquals(5, count("select count(*) from service_offering where site_id = ?", site));
            // A pricing row counts only if its service and article type are both on its own site.
            // 11 per site over two sites gives the 22 total checked below, so no pricing row lies
            // outside these joins.
            assertEquals(11, count("select count(*) from pricing p join service_offering s on p.service_id = s.id"
                    + " join article_type t on p.article_type_id = t.id"
                    + " where p.site_id = ? and s.site_id = p.site_id and t.site_id = p.site_id", site));
        }
        assertEquals(22, count("select count(*) from pricing"));
    }

    @Test
    void secondRunAddsNoRow() {
        // Counts are collected in list order so the two lists compare position by position.
        List<Long> before = TABLES.stream().map(t -> count("select count(*) from " + t)).toList();
        seeder.run();
        assertEquals(before, TABLES.stream().map(t -> count("select count(*) from " + t)).toList());
    }
}
