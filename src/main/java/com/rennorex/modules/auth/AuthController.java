/*
 * Serves the signed-in user's menu tree for the current site, and checks whether a given path may
 * be opened. Both endpoints get the user and site from DomainSupport and leave the decisions to
 * MenuService.
 */
package com.rennorex.modules.auth;

import com.rennorex.modules.auth.dto.MenuNodeDto;
import com.rennorex.modules.common.DomainSupport;

import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/auth")
public class AuthController {

    private final MenuService menuService;
    private final DomainSupport domainSupport;

    public AuthController(MenuService menuService, DomainSupport domainSupport) {
        this.menuService = menuService;
        this.domainSupport = domainSupport;
    }

    @GetMapping("/menus")
    public List<MenuNodeDto> menus() { return menuService.menusFor(domainSupport.currentUser(), domainSupport.currentSite()); }

    /** 204 when the path is allowed, 403 when it is not. */
    @GetMapping("/access")
    public ResponseEntity<Void> access(@RequestParam String path) {
        // Any exception thrown here ends the request before the 204 response is built.
        menuService.assertPathAllowed(domainSupport.currentUser(), domainSupport.currentSite(), path);
        return ResponseEntity.noContent().build();
    }
}
