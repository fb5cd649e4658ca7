/*
 * Loads a user by unique username, the lookup behind authentication in SecurityConfig.
 */
package com.rennorex.domain.user;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AppUserRepository extends JpaRepository<AppUser, Long> {
    Optional<AppUser> findByUsername(String username);
}
