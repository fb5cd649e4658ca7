/*
 * Finds a site's payments whose payment time falls in a range; the derived Between query includes
 * both bounds.
 */
package com.rennorex.domain.payment;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PaymentRepository extends JpaRepository<Payment, Long> {
    List<Payment> findBySiteIdAndPaymentDateTimeBetween(Long siteId, LocalDateTime start, LocalDateTime end);
}
