/*
 * Fixed role codes, stored by name both for roles and for menu permissions.
 */
package com.rennorex.domain.user;

public enum RoleCode {
    ADMIN, MANAGER, OPERATOR, ACCOUNTANT
}
