/*
 * Handles CRUD for customers scoped to the current tenant site, mapping between request and
 * response records and the Customer entity. Every lookup goes through find, which matches on both
 * id and siteId, so ids from another site look like missing records. findOrCreate is public so
 * other services can reuse an existing customer or create one inline. New customers get a
 * generated number, creator and timestamp, and their creation is audited.
 */
package com.rennorex.modules.customer;

import com.rennorex.common.dto.PageResponse;
import com.rennorex.common.exception.ApiException;
import com.rennorex.domain.customer.Customer;
import com.rennorex.domain.customer.CustomerRepository;
import com.rennorex.modules.audit.AuditService;
import com.rennorex.modules.common.DomainSupport;
import com.rennorex.modules.customer.dto.CustomerDtos.CustomerRequest;
import com.rennorex.modules.customer.dto.CustomerDtos.CustomerResponse;

import jakarta.persistence.criteria.Predicate;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustomerService {

    private final CustomerRepository repository;
    private final DomainSupport domainSupport;
    private final AuditService auditService;

    public CustomerService(CustomerRepository repository, DomainSupport domainSupport, AuditService auditService) {
        this.repository = repository;
        this.domainSupport = domainSupport;
        this.auditService = auditService;
    }

    @Transactional(readOnly = true)
    public PageResponse<CustomerResponse> search(String q, Boolean blacklisted, int page, int size) {
        // The site id is read once, outside the specification lambda, and every query is
        // restricted to it.
        Long siteId = domainSupport.siteId();
        Specification<Customer> spec = (root, query, cb) -> {
            List<Predicate> predicates = new ArrayList<>();
            predicates.add(cb.equal(root.get("siteId"), siteId));
            // Only TRUE adds a filter; FALSE and null both return blacklisted and non-blacklisted
            // customers alike.
            if (Boolean.TRUE.equals(blacklisted)) {
                predicates.add(cb.isTrue(root.get("blacklisted")));
            }
            if (q != null && !q.isBlank()) {
                // The term is lowercased and compared with lowercased columns, giving a
                // case-insensitive contains match; % and _ typed in q act as LIKE wildcards.
                String like = "%" + q.toLowerCase() + "%";
                predicates.add(cb.or(
                        cb.like(cb.lower(root.get("firstName")), like),
                        cb.like(cb.lower(root.get("lastName")), like),
                        cb.like(cb.lower(root.get("phone")), like),
                        cb.like(cb.lower(root.get("customerNumber")), like)
                ));
            }
            return cb.and(predicates.toArray(new Predicate[0]));
        };
        // page is zero-based, as PageRequest.of expects, and each entity is mapped with toDto.
        return PageResponse.from(repository.findAll(spec, PageRequest.of(page, size)).map(this::toDto));
    }

    @Transactional(readOnly = true)
    public CustomerResponse get(Long id) { return toDto(find(id)); }

    @Transactional
    public CustomerResponse create(CustomerRequest req) {
        // A null id forces the create branch of findOrCreate.
        Customer saved = findOrCreate(req, null);
        // Only creation is audited; update and delete write no audit entry.
        auditService.log("CREATE_CUSTOMER", "Création client " + saved.getLastName(), "Customer", saved.getId());
        return toDto(saved);
    }

    @Transactional
    public CustomerResponse update(Long id, CustomerRequest req) {
        Customer customer = find(id);
        apply(customer, req);
        return toDto(repository.save(customer));
    }

    @Transactional
    public void delete(Long id) { repository.delete(find(id)); }

    public Customer find(Long id) {
        return repository.findByIdAndSiteId(id, domainSupport.siteId())
                .orElseThrow(() -> ApiException.notFound("Client introuvable"));
    }

    public Customer findOrCreate(CustomerRequest req, Long customerId) {
        // With an id, the existing customer is returned unchanged and req is ignored.
        if (customerId != null) return find(customerId);
        Customer customer = new Customer();
        customer.setSiteId(domainSupport.siteId());
        // The sequence is the site's current customer count plus one: with 7 customers the new
        // number is "CLI-<yyyyMMdd>-00008".
        customer.setCustomerNumber(domainSupport.nextNumber("CLI",
                repository.countBySiteId(domainSupport.siteId()) + 1));
        // operatorName falls back to the tenant username or "system" when no user is
        // authenticated.
        customer.setCreatedBy(domainSupport.operatorName());
        customer.setCreatedAt(Instant.now());
        apply(customer, req);
        return repository.save(customer);
    }

    private void apply(Customer c, CustomerRequest req) {
        c.setFirstName(req.firstName());
        c.setLastName(req.lastName());
        c.setPhone(req.phone());
        c.setPhoneSecondary(req.phoneSecondary());
        c.setEmail(req.email());
        c.setAddress(req.address());
        // A null blacklisted flag is stored as false.
        c.setBlacklisted(Boolean.TRUE.equals(req.blacklisted()));
        // The reason is copied as given, even when the customer is not blacklisted.
        c.setBlacklistReason(req.blacklistReason());
    }

    private CustomerResponse toDto(Customer c) {
        return new CustomerResponse(c.getId(), c.getCustomerNumber(), c.getFirstName(), c.getLastName(),
                c.getPhone(), c.getPhoneSecondary(), c.getEmail(), c.getAddress(),
                c.isBlacklisted(), c.getBlacklistReason(), c.getCreatedBy(), c.getCreatedAt());
    }
}
