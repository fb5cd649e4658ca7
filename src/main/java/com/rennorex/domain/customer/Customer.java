/*
 * Stores a customer of one site: identity and contact details, a blacklist flag with its reason,
 * and who created the record and when. The site is held as a raw id, so site-scoped reads must
 * filter on it, as CustomerRepository.findByIdAndSiteId does. Apart from the generated id, every
 * field has a plain getter and setter; nothing here validates values or fills in defaults.
 */
package com.rennorex.domain.customer;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.time.Instant;

@Entity
public class Customer {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * Has a setter only; it is written here and read back through queries that filter on it.
     */
    private Long siteId;
    private String customerNumber;
    private String firstName;
    private String lastName;
    private String phone;
    private String phoneSecondary;
    private String email;
    private String address;
    /**
     * False for a new customer; the reason is stored separately and is not cleared when the flag
     * is turned off.
     */
    private boolean blacklisted;
    private String blacklistReason;
    private String createdBy;
    /**
     * Not stamped automatically, unlike AuditEntry: whoever creates a customer must call
     * setCreatedAt.
     */
    private Instant createdAt;

    public Long getId() { return id; }
    public void setSiteId(Long siteId) { this.siteId = siteId; }
    public String getCustomerNumber() { return customerNumber; }
    public void setCustomerNumber(String customerNumber) { this.customerNumber = customerNumber; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPhoneSecondary() { return phoneSecondary; }
    public void setPhoneSecondary(String phoneSecondary) { this.phoneSecondary = phoneSecondary; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public boolean isBlacklisted() { return blacklisted; }
    public void setBlacklisted(boolean blacklisted) { this.blacklisted = blacklisted; }
    public String getBlacklistReason() { return blacklistReason; }
    public void setBlacklistReason(String blacklistReason) { this.blacklistReason = blacklistReason; }
    public String getCreatedBy() { return createdBy; }
    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }
    public Instant getCreatedAt() { return createdAt; }
    public void setCreatedAt(Instant createdAt) { this.createdAt = createdAt; }
}
