/*
 * Provides the three beans Spring Security uses here: a BCrypt password encoder, a user lookup
 * that wraps AppUser in UserPrincipal, and the filter chain. No session is kept, so credentials
 * are sent and checked again on every request.
 */
package com.rennorex.security;

import com.rennorex.domain.user.AppUserRepository;
import com.rennorex.tenant.TenantFilter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;

/**
 * HTTP Basic, stateless: every /api/** request is authenticated, then bound to its site by TenantFilter.
 */
@Configuration
public class SecurityConfig {

    @Bean
    public PasswordEncoder passwordEncoder() { return new BCryptPasswordEncoder(); }

    @Bean
    public UserDetailsService userDetailsService(AppUserRepository userRepository) {
        // An unknown username ends in UsernameNotFoundException, which Spring Security treats as a
        // failed login.
        return username -> userRepository.findByUsername(username).map(UserPrincipal::new)
                .orElseThrow(() -> new UsernameNotFoundException("Utilisateur introuvable"));
    }

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // CSRF protection is turned off because it guards cookie-based sessions, and none are
        // created here. Paths outside /api pass without credentials. TenantFilter is created
        // directly rather than as a bean and placed after BasicAuthenticationFilter, so the
        // authenticated principal is already in the security context when it reads it.
        return http.csrf(csrf -> csrf.disable())
                .sessionManagement(s -> s.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .httpBasic(Customizer.withDefaults())
                .authorizeHttpRequests(auth -> auth.requestMatchers("/api/**").authenticated().anyRequest().permitAll())
                .addFilterAfter(new TenantFilter(), BasicAuthenticationFilter.class)
                .build();
    }
}
