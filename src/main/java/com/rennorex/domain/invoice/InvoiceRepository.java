/*
 * Invoice repository that also accepts JPA Specifications, for filtered and paged invoice queries.
 */
package com.rennorex.domain.invoice;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface InvoiceRepository extends JpaRepository<Invoice, Long>, JpaSpecificationExecutor<Invoice> {
}
