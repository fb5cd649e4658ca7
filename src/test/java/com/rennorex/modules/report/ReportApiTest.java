/*
 * Checks the cash-register and unpaid reports against rows inserted directly with SQL before each
 * test. The fixture has three customers, two of them on the first site, and four invoices with
 * different statuses. It also has one ironing invoice with two lines and four payments, one of
 * them on the other site. Together these rows cover ordering, running balances, document labels
 * and filters.
 */
package com.rennorex.modules.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.rennorex.ApiTest;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Invoices, ironing invoices and payments are written elsewhere: they are inserted here with SQL.
 */
class ReportApiTest extends ApiTest {

    /**
     * Payments and deposits fall on these two consecutive days.
     */
    private static final String DAY1 = "2026-03-10", DAY2 = "2026-03-11";

    @BeforeEach
    void insertRows() {
        long dupont = customer(first, "Jean", "Dupont", "0101");
        long kone = customer(first, "Awa", "Koné", "0202");
        long foreign = customer(other, "Ali", "Bamba", "0303");
        long fac1 = invoice(first, "FAC-001", dupont, DAY1, "UNPAID");
        invoice(first, "FAC-002", kone, DAY2, "DEPOSIT");
        invoice(first, "FAC-003", dupont, DAY2, "PAID");
        invoice(other, "FAC-004", foreign, DAY2, "UNPAID");
        // The ironing invoice's lines hold 2 and 3 pieces, so its article count in the report is
        // 5.
        long ironing = insert("ironing_invoice", Map.of("invoice_number", "REP-001"));
        insert("ironing_invoice_line", Map.of("ironing_invoice_id", ironing, "quantity", 2));
        insert("ironing_invoice_line", Map.of("ironing_invoice_id", ironing, "quantity", 3));

        // REC-2 is inserted before REC-1 but paid later (11:00 against 09:00), so the report must
        // order by payment time, not by insertion.
        payment(first, "REC-2", kone, DAY1 + "T11:00", "500", Map.of("ironing_invoice_id", ironing));
        payment(first, "REC-1", dupont, DAY1 + "T09:00", "1000", Map.of("invoice_id", fac1));
        // REC-3 is linked to no invoice, so its document column shows "-".
        payment(first, "REC-3", dupont, DAY2 + "T15:00", "250", Map.of());
        // This payment is on the other site and must never appear in the first site's reports.
        payment(other, "REC-9", foreign, DAY1 + "T10:00", "300", Map.of());
    }

    /**
     * The customer number is set freely here because the SQL insert bypasses the service's
     * numbering.
     */
    private long customer(Long site, String firstName, String lastName, String phone) {
        return insert("customer", Map.of("site_id", site, "customer_number", "CLI-" + lastName, "first_name", firstName,
                "last_name", lastName, "phone", phone, "blacklisted", false));
    }

    /**
     * Every invoice has 4 articles, 4000 with tax, 1000 paid and 3000 due, deposited at 08:00.
     * Only the site, customer, day and status differ.
     */
    private long invoice(Long site, String number, long customer, String day, String status) {
        return insert("invoice", Map.of("site_id", site, "invoice_number", number, "customer_id", customer,
                "deposit_date_time", LocalDate.parse(day).atTime(8, 0), "article_count", 4,
                "amount_ttc", new BigDecimal("4000"), "amount_paid", new BigDecimal("1000"),
                "amount_due", new BigDecimal("3000"), "payment_status", status));
    }

    private void payment(Long site, String receipt, long customer, String at, String amount, Map<String, Object> document) {
        // The document map is copied into a HashMap because Map.of results cannot be changed. Its
        // one key, if any, decides which invoice column the payment points to.
        Map<String, Object> values = new HashMap<>(document);
        values.putAll(Map.of("site_id", site, "receipt_number", receipt, "customer_id", customer,
                "payment_date_time", LocalDateTime.parse(at), "amount", new BigDecimal(amount), "method", "ESPECES"));
        insert("payment", values);
    }

    private static List<String> values(JsonNode nodes, String field) {
        return StreamSupport.stream(nodes.spliterator(), false).map(n -> n.get(field).asText()).toList();
    }

    /**
     * Flattens the receipt numbers of all day groups into one list, keeping their order.
     */
    private List<String> receipts(String query) {
        JsonNode groups = get("/api/reports/cash-register?from=" + DAY1 + "&to=" + DAY2 + query);
        return StreamSupport.stream(groups.spliterator(), false).flatMap(g -> values(g.get("items"), "receiptNumber").stream()).toList();
    }

    @Test
    void cashRegisterGroupsTheSitesPaymentsByDayWithARunningBalance() {
        JsonNode groups = get("/api/reports/cash-register?from=" + DAY1 + "&to=" + DAY2);
        // There is one group per day, labelled with the date in dd/MM/yyyy form.
        assertEquals(List.of("POINT DU 10/03/2026", "POINT DU 11/03/2026"), values(groups, "dateLabel"));
        JsonNode day1 = groups.get(0).get("items");
        assertEquals(List.of("REC-1", "REC-2"), values(day1, "receiptNumber"));
        // Each item shows the document number and its article count, and an ironing invoice is
        // marked "(repassage)" with 2 + 3 = 5 articles.
        assertEquals(List.of("FAC-001 - 4 article(s)", "REP-001 (repassage) - 5 article(s)"), values(day1, "invoiceNumberWithArticles"));
        assertEquals("Jean Dupont", day1.get(0).get("customerName").asText());
        // The balance runs across rows and days: 1000, then 1000 + 500 = 1500, then 1500 + 250 =
        // 1750 on the second day. totalIncome and dayBalance cover only their own day.
        assertEquals(List.of(1000.0, 1500.0), List.of(day1.get(0).get("balance").asDouble(), day1.get(1).get("balance").asDouble()));
        assertEquals(1500.0, groups.get(0).get("totalIncome").asDouble());
        JsonNode day2 = groups.get(1);
        assertEquals("-", day2.get("items").get(0).get("invoiceNumberWithArticles").asText());
        assertEquals(1750.0, day2.get("items").get(0).get("balance").asDouble());
        assertEquals(250.0, day2.get("totalIncome").asDouble());
        assertEquals(250.0, day2.get("dayBalance").asDouble());
    }

    @Test
    void cashRegisterFiltersOnQueryAndBounds() {
        // The query ignores case and matches the receipt number, the customer name or the linked
        // document number.
        assertEquals(List.of("REC-3"), receipts("&q=rec-3"));
        assertEquals(List.of("REC-1", "REC-3"), receipts("&q=dupont"));
        assertEquals(List.of("REC-2"), receipts("&q=rep-001"));
        // When the range starts on the second day, the balance starts at 250: earlier payments are
        // not carried in.
        JsonNode day2 = get("/api/reports/cash-register?from=" + DAY2 + "&to=" + DAY2);
        assertEquals(1, day2.size());
        assertEquals(250.0, day2.get(0).get("items").get(0).get("balance").asDouble());
        // from equal to to still includes that whole day.
        assertEquals(List.of("POINT DU 10/03/2026"), values(get("/api/reports/cash-register?from=" + DAY1 + "&to=" + DAY1), "dateLabel"));
    }

    @Test
    void unpaidListsTheSitesUnpaidAndDepositInvoicesNewestFirst() {
        JsonNode page = get("/api/reports/unpaid");
        // Only UNPAID and DEPOSIT invoices of the current site appear, newest deposit first.
        // FAC-003 is paid and FAC-004 belongs to the other site.
        assertEquals(List.of("FAC-002", "FAC-001"), values(page.get("content"), "invoiceNumber"));
        assertEquals("0202", page.get("content").get(0).get("customerPhone").asText());
        assertEquals(3000.0, page.get("content").get(0).get("amountDue").asDouble());
        // from and to bound the deposit day inclusively.
        assertEquals(List.of("FAC-002"), values(get("/api/reports/unpaid?from=" + DAY2).get("content"), "invoiceNumber"));
        assertEquals(List.of("FAC-001"), values(get("/api/reports/unpaid?to=" + DAY1).get("content"), "invoiceNumber"));
        // The query matches the invoice number ignoring case, part of the customer's name, or the
        // phone.
        assertEquals(List.of("FAC-001"), values(get("/api/reports/unpaid?q=fac-001").get("content"), "invoiceNumber"));
        assertEquals(List.of("FAC-002"), values(get("/api/reports/unpaid?q=KON").get("content"), "invoiceNumber"));
        assertEquals(List.of("FAC-001"), values(get("/api/reports/unpaid?q=0101").get("content"), "invoiceNumber"));
    }
}
