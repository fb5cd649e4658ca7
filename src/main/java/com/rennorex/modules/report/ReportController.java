/*
 * Exposes two reports over HTTP: cash-register payments grouped as ReportService defines them, and
 * a paged list of unpaid rows. Every filter is optional and reaches ReportService as null when
 * absent, so the service decides the defaults and the date bounds.
 */
package com.rennorex.modules.report;

import com.rennorex.common.dto.PageResponse;
import com.rennorex.modules.report.ReportService.DailyCashReportGroup;
import com.rennorex.modules.report.ReportService.UnpaidRow;

import java.time.LocalDate;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/reports")
public class ReportController {

    private final ReportService reportService;

    public ReportController(ReportService reportService) {
        this.reportService = reportService;
    }

    /**
     * Not paged: the whole grouped result comes back in one response.
     */
    @GetMapping("/cash-register")
    public List<DailyCashReportGroup> cashRegister(@RequestParam(required = false) String q,
                                                   @RequestParam(required = false) LocalDate from,
                                                   @RequestParam(required = false) LocalDate to) {
        return reportService.cashRegisterGrouped(q, from, to);
    }

    /**
     * page defaults to 0 and size to 20; the result is wrapped in PageResponse, so the client
     * receives totals along with the rows.
     */
    @GetMapping("/unpaid")
    public PageResponse<UnpaidRow> unpaid(@RequestParam(required = false) String q,
                                          @RequestParam(required = false) LocalDate from,
                                          @RequestParam(required = false) LocalDate to,
                                          @RequestParam(defaultValue = "0") int page,
                                          @RequestParam(defaultValue = "20") int size) {
        return reportService.unpaid(q, from, to, page, size);
    }
}
