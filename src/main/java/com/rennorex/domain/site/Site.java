/*
 * Stores a site, the unit that data is scoped by across the application: name, code, contact
 * details, activity domain and an active flag.
 */
package com.rennorex.domain.site;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

@Entity
public class Site {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String name;
    private String code;
    private String phone;
    private String email;
    private String address;
    private String activityDomain;
    private boolean active;

    /**
     * The id is the only value read back in Java; TenantFilter compares its string form with the
     * X-Site-Id header, so ids must stay stable.
     */
    public Long getId() { return id; }
    public void setName(String name) { this.name = name; }
    public void setCode(String code) { this.code = code; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setEmail(String email) { this.email = email; }
    public void setAddress(String address) { this.address = address; }
    public void setActivityDomain(String activityDomain) { this.activityDomain = activityDomain; }
    public void setActive(boolean active) { this.active = active; }
}
