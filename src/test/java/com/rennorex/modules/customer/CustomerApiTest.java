/*
 * Drives the customer endpoints over HTTP as the admin: creation with per-site numbering, creator
 * and audit entry, then search, paging, update, delete and refusals. The last test calls the
 * service directly inside a hand-set tenant context to check findOrCreate.
 */
package com.rennorex.modules.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.rennorex.ApiTest;
import com.rennorex.domain.customer.Customer;
import com.rennorex.modules.customer.dto.CustomerDtos.CustomerRequest;
import com.rennorex.tenant.TenantContext;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

class CustomerApiTest extends ApiTest {

    /**
     * Numbers take the form CLI-yyyyMMdd- followed by a five-digit counter, for example the today
     * part followed by -00001 for a site's first customer.
     */
    private static final String PREFIX = "CLI-" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "-";

    @Autowired
    CustomerService customerService;

    /**
     * Only the last name, phone and blacklist flag vary; the first name and city are fixed and the
     * other fields are null.
     */
    private static CustomerRequest request(String lastName, String phone, Boolean blacklisted) {
        return new CustomerRequest("Awa", lastName, phone, null, null, "Abidjan", blacklisted, null);
    }

    private ResponseEntity<JsonNode> create(Long site, CustomerRequest request) {
        return call(HttpMethod.POST, ADMIN, site, "/api/customers", request);
    }

    @Test
    void createNumbersPerSiteAndRecordsCreatorAndAudit() {
        ResponseEntity<JsonNode> created = create(first, request("Koné", "0101", null));
        assertEquals(201, created.getStatusCode().value());
        JsonNode customer = created.getBody();
        assertEquals(PREFIX + "00001", customer.get("customerNumber").asText());
        // Over HTTP the recorded creator is the user's display name, not the login admin. The
        // audit row checked below stores the same name.
        assertEquals("Paul Martin", customer.get("createdBy").asText());
        assertNotNull(customer.get("createdAt").textValue());
        assertEquals(PREFIX + "00002", create(first, request("Traoré", "0202", null)).getBody().get("customerNumber").asText());
        // The counter is kept per site: the first customer on the other site is also 00001.
        assertEquals(PREFIX + "00001", create(other, request("Bamba", "0303", null)).getBody().get("customerNumber").asText());
        assertEquals(1, count("select count(*) from audit_entry where action = 'CREATE_CUSTOMER' and entity_type = 'Customer'"
                + " and entity_id = ? and site_id = ? and username = 'Paul Martin'", customer.get("id").asLong(), first));
        // Three creations give three audit rows, one each.
        assertEquals(3, count("select count(*) from audit_entry"));
    }

    @Test
    void readsSearchesAndPages() {
        long id = create(first, request("Dupont", "0101", null)).getBody().get("id").asLong();
        create(first, request("Koné", "0202", true));
        create(first, request("Traoré", "0303", false));
        create(other, request("Dupont", "0404", null));

        assertEquals("Dupont", get("/api/customers/" + id).get("lastName").asText());
        // Search ignores case and covers only the current site, so the other site's Dupont leaves
        // the total at 1.
        JsonNode byName = get("/api/customers?q=DUPONT");
        assertEquals(1, byName.get("totalElements").asInt());
        assertEquals("0101", byName.get("content").get(0).get("phone").asText());
        assertEquals("Koné", get("/api/customers?q=0202").get("content").get(0).get("lastName").asText());
        // The third customer created on the first site gets the number ending 00003, and a search
        // on that suffix finds it.
        assertEquals("Traoré", get("/api/customers?q=00003").get("content").get(0).get("lastName").asText());
        JsonNode blacklisted = get("/api/customers?blacklisted=true");
        assertEquals(1, blacklisted.get("totalElements").asInt());
        assertEquals("Koné", blacklisted.get("content").get(0).get("lastName").asText());
        // Pages start at zero: with 3 customers on this site and size 2, page 1 holds the
        // remaining 1 customer and there are 2 pages.
        JsonNode page = get("/api/customers?page=1&size=2");
        assertEquals(1, page.get("content").size());
        assertEquals(3, page.get("totalElements").asInt());
        assertEquals(2, page.get("totalPages").asInt());
    }

    @Test
    void updatesKeepingTheNumberAndDeletes() {
        JsonNode created = create(first, request("Dupont", "0101", null)).getBody();
        String path = "/api/customers/" + created.get("id").asLong();
        JsonNode updated = call(HttpMethod.PUT, ADMIN, first, path, request("Diallo", "0909", true)).getBody();
        assertEquals("Diallo", updated.get("lastName").asText());
        assertEquals("0909", updated.get("phone").asText());
        assertEquals(true, updated.get("blacklisted").asBoolean());
        // The update changes the fields but the customer number stays the same.
        assertEquals(created.get("customerNumber"), updated.get("customerNumber"));

        assertEquals(204, call(HttpMethod.DELETE, ADMIN, first, path, null).getStatusCode().value());
        // Once the customer is deleted, a read answers with an error body holding status 404 and a
        // message.
        JsonNode gone = call(HttpMethod.GET, ADMIN, first, path, null).getBody();
        assertEquals(404, gone.get("status").asInt());
        assertEquals("Client introuvable", gone.get("message").asText());
    }

    @Test
    void refusesABlankNameAndAnotherSitesCustomer() {
        // A last name made only of a space is rejected with 400 and nothing is saved.
        assertEquals(400, create(first, request(" ", "0101", null)).getStatusCode().value());
        assertEquals(0, count("select count(*) from customer"));

        long foreign = create(other, request("Bamba", "0303", null)).getBody().get("id").asLong();
        // Another site's customer is answered with 404, not 403, so lookups are limited to the
        // current site.
        assertEquals(404, call(HttpMethod.GET, ADMIN, first, "/api/customers/" + foreign, null).getStatusCode().value());
    }

    @Test
    void findOrCreateReturnsTheExistingCustomerOrCreatesOneWithoutAudit() {
        long existing = create(first, request("Dupont", "0101", null)).getBody().get("id").asLong();
        // The service is called outside a request, so the tenant context is set by hand. It is
        // cleared in finally so it cannot leak into later code on this thread.
        TenantContext.set(first, "admin");
        try {
            // With an existing id the request data is ignored and that customer is returned. With
            // a null id a new customer is created, numbered 00002 because 00001 is taken, and its
            // creator is the name given to TenantContext.set.
            assertEquals(existing, customerService.findOrCreate(request("Autre", null, null), existing).getId());
            Customer created = customerService.findOrCreate(request("Koné", "0202", null), null);
            assertEquals(PREFIX + "00002", created.getCustomerNumber());
            assertEquals("admin", created.getCreatedBy());
            assertNotNull(created.getCreatedAt());
        } finally {
            TenantContext.clear();
        }
        // Only the HTTP creation left an audit row; findOrCreate wrote none.
        assertEquals(1, count("select count(*) from audit_entry"));
    }
}
