/*
 * Names each token scope and tests a token's scope list for it: isIn needs an exact entry, while
 * isInGroup accepts any entry that starts with the scope string followed by a colon.
 */
package org.jalrenor.mc.common;

import java.util.List;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum AccessTokenScope {
    APPLIED_PERMISSIONS_ADMIN("applied-permissions/admin"),
    APPLIED_PERMISSIONS_USER("applied-permissions/user"),
    APPLIED_PERMISSIONS_GROUP_SCOPE("applied-permissions/groups");

    private final String scope;

    public boolean isIn(List<String> scopes) {
        return scopes.contains(scope);
    }

    public boolean isInGroup(List<String> scopes) {
        // For example, APPLIED_PERMISSIONS_GROUP_SCOPE matches
        // "applied-permissions/groups:devs,admins" but not a bare "applied-permissions/groups".
        return scopes.stream().anyMatch(candidate -> candidate.startsWith(scope + ":"));
    }
}
