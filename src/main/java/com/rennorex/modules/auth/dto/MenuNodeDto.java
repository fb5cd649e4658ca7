/*
 * One node of the menu tree sent to clients, nesting its children recursively.
 */
package com.rennorex.modules.auth.dto;

import java.util.List;

public record MenuNodeDto(Long id, String label, String path, String icon, int sortOrder, List<MenuNodeDto> children) {}
