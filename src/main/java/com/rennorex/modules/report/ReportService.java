/*
 * Builds read-only reports for the current site, whose id comes from DomainSupport and scopes
 * every query. The cash register report loads payments in a date window, sorts them by time,
 * optionally filters them by a text search, then groups them by day with a running balance. The
 * unpaid report builds a JPA Specification over invoices and returns one sorted page. All methods
 * run inside a read-only transaction, so the lazy invoice, customer and line associations used
 * while building rows can be loaded.
 */
package com.rennorex.modules.report;

import com.rennorex.common.dto.PageResponse;
import com.rennorex.domain.invoice.Invoice;
import com.rennorex.domain.invoice.InvoiceRepository;
import com.rennorex.domain.invoice.PaymentStatus;
import com.rennorex.domain.ironing.IroningInvoice;
import com.rennorex.domain.ironing.IroningInvoiceLine;
import com.rennorex.domain.payment.Payment;
import com.rennorex.domain.payment.PaymentRepository;
import com.rennorex.modules.common.DomainSupport;

import jakarta.persistence.criteria.Join;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Predicate;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class ReportService {
    private final PaymentRepository paymentRepository;
    private final InvoiceRepository invoiceRepository;
    private final DomainSupport domainSupport;

    public ReportService(PaymentRepository paymentRepository, InvoiceRepository invoiceRepository, DomainSupport domainSupport) {
        this.paymentRepository = paymentRepository;
        this.invoiceRepository = invoiceRepository;
        this.domainSupport = domainSupport;
    }

    /**
     * Returns the regular invoice's number when the payment has one, otherwise the ironing
     * invoice's number, otherwise null; the regular invoice wins if both are set.
     */
    private String documentNumber(Payment p) {
        if (p.getInvoice() != null) {
            return p.getInvoice().getInvoiceNumber();
        }
        if (p.getIroningInvoice() != null) {
            return p.getIroningInvoice().getInvoiceNumber();
        }
        return null;
    }

    /**
     * Builds the document column of a cash row. For an ironing invoice the article count is the
     * sum of its line quantities, and it is 0 when the lines are null or empty, so lines with
     * quantities 2 and 3 give "(repassage) - 5 article(s)". A payment with neither invoice gets
     * "-".
     */
    private String documentLabel(Payment p) {
        Invoice inv = p.getInvoice();
        if (inv != null) {
            return inv.getInvoiceNumber() + " - " + inv.getArticleCount() + " article(s)";
        }
        IroningInvoice ironing = p.getIroningInvoice();
        if (ironing != null) {
            int articleCount = ironing.getLines() == null
                    ? 0
                    : ironing.getLines().stream().mapToInt(IroningInvoiceLine::getQuantity).sum();
            return ironing.getInvoiceNumber() + " (repassage) - " + articleCount + " article(s)";
        }
        return "-";
    }

    public List<DailyCashReportGroup> cashRegisterGrouped(String q, LocalDate from, LocalDate to) {
        Long siteId = domainSupport.siteId();
        // A missing from defaults to one month before today, and a missing to defaults to today;
        // end is midnight after the to day, so the whole last day is covered.
        LocalDateTime start = (from == null ? LocalDate.now().minusMonths(1) : from).atStartOfDay();
        LocalDateTime end = (to == null ? LocalDate.now() : to).plusDays(1).atStartOfDay();

        List<Payment> payments = paymentRepository.findBySiteIdAndPaymentDateTimeBetween(siteId, start, end);
        // Sorting by time fixes both the order of the running balance and the day order of the
        // groups built below.
        payments.sort(Comparator.comparing(Payment::getPaymentDateTime));

        // Blank or null q disables filtering; otherwise a payment is kept when the lower-cased
        // needle occurs in its receipt number, the customer's full name or its document number,
        // and a null document number simply does not match.
        if (q != null && !q.isBlank()) {
            String needle = q.toLowerCase();
            payments = payments.stream()
                    .filter(p -> {
                        String customer = (p.getCustomer().getFirstName() + " " + p.getCustomer().getLastName()).toLowerCase();
                        String docNumber = documentNumber(p);
                        if (!p.getReceiptNumber().toLowerCase().contains(needle)
                                && !customer.contains(needle)
                                && (docNumber == null || !docNumber.toLowerCase().contains(needle))) {
                            return false;
                        }
                        return true;
                    })
                    .collect(Collectors.toList());
        }

        // LinkedHashMap keeps the days in first-seen order, which is chronological because the
        // list was sorted; an empty payment list yields an empty result.
        Map<LocalDate, List<Payment>> groupedByDate = payments.stream()
                .collect(Collectors.groupingBy(
                        payment -> payment.getPaymentDateTime().toLocalDate(),
                        LinkedHashMap::new,
                        Collectors.toList()
                ));

        List<DailyCashReportGroup> result = new ArrayList<>();
        // The running balance is not reset for each day: payments of 10 and 5 on one day give
        // balances 10 and 15, and a payment of 20 on the next day gives 35.
        BigDecimal runningBalance = BigDecimal.ZERO;

        for (Map.Entry<LocalDate, List<Payment>> entry : groupedByDate.entrySet()) {
            LocalDate date = entry.getKey();
            List<Payment> dayPayments = entry.getValue();

            BigDecimal dayIncome = BigDecimal.ZERO;
            BigDecimal dayExpense = BigDecimal.ZERO;
            List<CashRow> rows = new ArrayList<>();

            for (Payment p : dayPayments) {
                dayIncome = dayIncome.add(p.getAmount());
                runningBalance = runningBalance.add(p.getAmount());

                String invoiceFormatted = documentLabel(p);
                String customerName = p.getCustomer().getFirstName() + " " + p.getCustomer().getLastName();

                rows.add(new CashRow(
                        p.getPaymentDateTime(),
                        p.getReceiptNumber(),
                        customerName,
                        invoiceFormatted,
                        p.getMethod(),
                        p.getReference(),
                        p.getOperatorName(),
                        p.getNotes(),
                        p.getAmount(),
                        BigDecimal.ZERO,
                        runningBalance
                ));
            }

            // Day and month are zero-padded to two digits and the year is not, so day 5 of month 3
            // gives "POINT DU 05/03/" followed by the year.
            String dateLabel = String.format("POINT DU %02d/%02d/%d", date.getDayOfMonth(), date.getMonthValue(), date.getYear());
            result.add(new DailyCashReportGroup(
                    date,
                    dateLabel,
                    rows,
                    dayIncome,
                    dayExpense,
                    dayIncome.subtract(dayExpense)
            ));
        }

        return result;
    }

    public PageResponse<UnpaidRow> unpaid(String q, LocalDate from, LocalDate to, int page, int size) {
        Long siteId = domainSupport.siteId();
        // Predicates are ANDed: same site, payment status UNPAID or DEPOSIT, and optional bounds
        // on the deposit time. Unlike the cash report, a null from or to leaves that side open,
        // and to is exclusive at midnight after the given day.
        Specification<Invoice> spec = (root, query, cb) -> {
            List<Predicate> predicates = new ArrayList<>();
            predicates.add(cb.equal(root.get("siteId"), siteId));
            predicates.add(root.get("paymentStatus").in(PaymentStatus.UNPAID, PaymentStatus.DEPOSIT));
            if (from != null) {
                predicates.add(cb.greaterThanOrEqualTo(root.get("depositDateTime"), from.atStartOfDay()));
            }
            if (to != null) {
                predicates.add(cb.lessThan(root.get("depositDateTime"), to.plusDays(1).atStartOfDay()));
            }
            // The invoice number and last name are matched case-insensitively, while the phone is
            // matched against the lower-cased pattern as stored; the left join keeps invoices
            // without a customer matchable by invoice number.
            if (q != null && !q.isBlank()) {
                String like = "%" + q.toLowerCase() + "%";
                Join<Object, Object> customer = root.join("customer", JoinType.LEFT);
                predicates.add(cb.or(
                        cb.like(cb.lower(root.get("invoiceNumber")), like),
                        cb.like(cb.lower(customer.get("lastName")), like),
                        cb.like(customer.get("phone"), like)
                ));
            }
            return cb.and(predicates.toArray(Predicate[]::new));
        };
        // Newest deposits come first, page is the zero-based page index, and each invoice is
        // mapped to an UnpaidRow before it is wrapped in a PageResponse.
        return PageResponse.from(invoiceRepository.findAll(spec, PageRequest.of(page, size, Sort.by("depositDateTime").descending()))
                .map(inv -> new UnpaidRow(inv.getId(), inv.getCustomer().getFirstName() + " " + inv.getCustomer().getLastName(), inv.getCustomer().getPhone(),
                        inv.getInvoiceNumber(), inv.getDepositDateTime(), inv.getExpectedPickupDate(), inv.getArticleCount(), inv.getAmountTtc(), inv.getAmountPaid(), inv.getAmountDue())));
    }

    /**
     * One payment row: income is the payment amount and balance is the running total after it.
     */
    public record CashRow(LocalDateTime dateTime, String receiptNumber, String customerName, String invoiceNumberWithArticles,
                          String paymentMethod, String reference, String operatorName, String notes, BigDecimal income,
                          BigDecimal expense, BigDecimal balance) {
    }

    /**
     * One day of the cash report; the totals cover only that day's rows, and dayBalance is
     * totalIncome minus totalExpense.
     */
    public record DailyCashReportGroup(LocalDate date, String dateLabel, List<CashRow> items, BigDecimal totalIncome,
                                       BigDecimal totalExpense, BigDecimal dayBalance) {
    }

    /**
     * One invoice with money still owed, carrying its customer contact, dates, article count and
     * the tax-inclusive, paid and due amounts.
     */
    public record UnpaidRow(Long invoiceId, String customerName, String customerPhone, String invoiceNumber,
                            LocalDateTime depositDateTime, LocalDate expectedPickupDate, int articleCount,
                            BigDecimal amountTtc, BigDecimal amountPaid, BigDecimal amountDue) {
    }
}
