/*
 * Nested records carry statistics results as plain data: a quarterly matrix nests months, each
 * pairing service columns with per-customer rows, and a summary report bundles monthly counts, top
 * lists, distributions and money amounts.
 */
package com.rennorex.modules.statistics.dto;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class StatisticsDtos {

    public record QuarterlyMatrixResponse(int year, int quarter, List<MonthlyMatrixResponse> months) {}
    public record MonthlyMatrixResponse(int monthIndex, String monthName, List<ServiceColumnDto> services, List<ClientMatrixRowDto> rows) {}
    public record ServiceColumnDto(Long serviceId, String serviceName) {}
    /**
     * serviceStats maps a Long key to a deposit and pickup pair; the three int totals are separate
     * components that the record does not derive from that map.
     */
    public record ClientMatrixRowDto(Long customerId, String customerNumber, String customerName, Map<Long, ClientServiceStatDto> serviceStats, int totalDeposits, int totalPickups, int totalInStock) {}
    public record ClientServiceStatDto(int deposits, int pickups) {}

    public record MonthlyStat(String monthName, long count) {}
    public record TopCustomer(Long customerId, String name, String phone, long invoiceCount, BigDecimal totalSpent) {}
    public record ServiceDistribution(String serviceName, long count) {}
    public record CategoryDistribution(String categoryName, long count) {}
    public record TopArticle(String articleName, long quantity) {}
    /**
     * Turnover and collected are kept as separate BigDecimal amounts, so monthly money values stay
     * exact decimals rather than floating point.
     */
    public record MonthlyRevenue(String monthName, BigDecimal turnover, BigDecimal collected) {}
    public record MonthlyCollectionStat(String monthName, BigDecimal totalCollected) {}

    public record MonthlyArticlesStat(String monthName, long depositedCount, long pickedUpCount) {}

    /**
     * Apart from year and quarter, readyNotPickedUpCount is the report's only single value; every
     * other statistic is a list.
     */
    public record SummaryReportResponse(
            int year,
            int quarter,
            List<MonthlyStat> newCustomersPerMonth,
            List<TopCustomer> top10Customers,
            List<MonthlyStat> depositOperationsPerMonth,
            List<MonthlyArticlesStat> articlesDepositedAndPickedUpPerMonth,
            List<ServiceDistribution> depositsByService,
            List<ServiceDistribution> pickupsByService,
            List<CategoryDistribution> depositsByCategory,
            List<TopArticle> top10Articles,
            long readyNotPickedUpCount,
            List<MonthlyRevenue> revenuePerMonth,
            List<MonthlyCollectionStat> collectionsPerMonth
    ) {}
}
