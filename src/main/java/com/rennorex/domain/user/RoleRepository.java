/*
 * Finds the single role with a given code, since codes are unique.
 */
package com.rennorex.domain.user;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RoleRepository extends JpaRepository<Role, Long> {
    Optional<Role> findByCode(RoleCode code);
}
