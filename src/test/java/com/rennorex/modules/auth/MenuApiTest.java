/*
 * Checks the menu tree returned for each role, the access check for single paths, and how missing
 * credentials, wrong passwords and site headers are answered. Every request targets the first site
 * unless a test passes another one.
 */
package com.rennorex.modules.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.rennorex.ApiTest;

import java.util.List;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class MenuApiTest extends ApiTest {

    private JsonNode menus(String credentials) {
        return call(HttpMethod.GET, credentials, first, "/api/auth/menus", null).getBody();
    }

    private static List<String> labels(JsonNode nodes) {
        return StreamSupport.stream(nodes.spliterator(), false).map(n -> n.get("label").asText()).toList();
    }

    /**
     * Only the status code is kept: 204 means the path is allowed and 403 means it is refused.
     */
    private int access(String credentials, String path) {
        return call(HttpMethod.GET, credentials, first, "/api/auth/access?path=" + path, null).getStatusCode().value();
    }

    @Test
    void adminSeesEveryRootInOrderWithAllChildren() {
        JsonNode roots = menus(ADMIN);
        assertEquals(List.of("Tableau de bord", "Opérations", "Comptabilité", "Édition & Rapports", "Paramètres"), labels(roots));
        // For the admin, index 2 is Comptabilité and index 4 is Paramètres.
        assertEquals(4, roots.get(2).get("children").size());
        assertEquals("Sites / Entreprises", roots.get(4).get("children").get(0).get("label").asText());
        assertEquals(9, roots.get(4).get("children").size());
    }

    @Test
    void operatorSeesOnlyWhatHisRoleAllows() {
        JsonNode roots = menus(OPERATOR);
        // Comptabilité is absent for the operator, so the roots shift: index 2 is now Édition &
        // Rapports and index 3 is Paramètres.
        assertEquals(List.of("Tableau de bord", "Opérations", "Édition & Rapports", "Paramètres"), labels(roots));
        assertEquals(List.of("Point de caisse", "Liste des clients", "État des impayés"), labels(roots.get(2).get("children")));
        assertEquals(List.of("Mon mot de passe"), labels(roots.get(3).get("children")));
    }

    @Test
    void accessFollowsTheVisibleTreeExactly() {
        assertEquals(403, access(OPERATOR, "/parametres/sites"));
        assertEquals(204, access(OPERATOR, "/rapports/caisse"));
        assertEquals(204, access(OPERATOR, "/parametres/mon-profil"));
        // A path that is not in the menu tree is refused even for the admin, so access follows the
        // listed menu paths and not the role alone.
        assertEquals(403, access(ADMIN, "/operations/depot/x"));
    }

    @Test
    void tenantRules() {
        // No credentials or a wrong password gives 401. A site the user is not linked to, or no
        // site header at all, gives 403. The refusal body carries the status and a message.
        assertEquals(401, call(HttpMethod.GET, null, first, "/api/auth/menus", null).getStatusCode().value());
        assertEquals(401, call(HttpMethod.GET, "admin:wrong", first, "/api/auth/menus", null).getStatusCode().value());
        JsonNode refused = call(HttpMethod.GET, OPERATOR, other, "/api/auth/menus", null).getBody();
        assertEquals(403, refused.get("status").asInt());
        assertEquals("Site non autorisé pour cet utilisateur", refused.get("message").asText());
        assertEquals(403, call(HttpMethod.GET, ADMIN, null, "/api/auth/menus", null).getStatusCode().value());
    }
}
