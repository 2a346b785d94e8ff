/*
 * Runs each AuthorizationService check against the shared Example service. Each check gets a token
 * it should accept and one it should reject, and the rejected call must throw
 * AccessDeniedException.
 */
package org.jalrenor.mc.serversecurity.service;

import org.junit.jupiter.api.Test;
import org.springframework.security.access.AccessDeniedException;

import static org.jalrenor.mc.serversecurity.Example.SERVICE;
import static org.jalrenor.mc.serversecurity.Example.token;
import static org.junit.jupiter.api.Assertions.assertThrows;

class AuthorizationServiceTest {
    /**
     * The part after "/users/" gives the username alice, who is in group devs in Example's data.
     */
    private static final String ALICE = "jfrt@01/users/alice";
    private static final String USER = "applied-permissions/user";

    @Test
    void assertAdmin() {
        // The group scope names admins, which is a group in Example's admin set.
        SERVICE.assertAdmin(token(ALICE, "applied-permissions/groups:devs,admins"));
        assertThrows(AccessDeniedException.class, () -> SERVICE.assertAdmin(token(ALICE, USER)));
    }

    @Test
    void assertServiceAdmin() {
        SERVICE.assertServiceAdmin(token("jfrt@01", "applied-permissions/admin"));
        // The same admin scope is rejected for a subject that carries a username, unlike
        // "jfrt@01".
        assertThrows(AccessDeniedException.class, () -> SERVICE.assertServiceAdmin(token(ALICE, "applied-permissions/admin")));
    }

    @Test
    void assertAdminOrProjectAdmin() {
        // Here alice has only the user scope, and her group devs administers project demo in
        // Example's data.
        SERVICE.assertAdminOrProjectAdmin(token(ALICE, USER), "demo");
        // A project key of only whitespace is rejected even for the same user and scope.
        assertThrows(AccessDeniedException.class, () -> SERVICE.assertAdminOrProjectAdmin(token(ALICE, USER), " "));
    }
}
