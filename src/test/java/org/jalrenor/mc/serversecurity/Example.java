/*
 * Wires an AuthorizationService to a JpdClient built from fixed maps, so the tests and a command
 * line can check a subject against it. token wraps a subject and a space-separated scope string in
 * a Spring TestingAuthenticationToken. main passes that token and a project key to
 * assertAdminOrProjectAdmin and prints Allowed only if the call returns.
 */
package org.jalrenor.mc.serversecurity;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.ImmutableSet;
import org.jalrenor.mc.clients.JpdClient;
import org.jalrenor.mc.clients.JpdClients;
import org.jalrenor.mc.common.security.TokenPrincipal;
import org.jalrenor.mc.serversecurity.service.AuthorizationService;
import org.springframework.security.authentication.TestingAuthenticationToken;

public class Example {
    /**
     * In this data, user alice is in group devs, bob and the group admins form the admin set, and
     * group devs administers project demo.
     */
    public static final AuthorizationService SERVICE = new AuthorizationService(new JpdClients(new JpdClient(
            Map.of("alice", List.of("devs")), Set.of("bob", "admins"), Map.of("demo", Set.of("devs")))));

    public static TestingAuthenticationToken token(String subject, String scopes) {
        // Scopes are split on single spaces and copied into an immutable set, so duplicates
        // collapse; credentials are null.
        return new TestingAuthenticationToken(new TokenPrincipal(subject, ImmutableSet.copyOf(scopes.split(" "))), null);
    }

    public static void main(String[] args) {
        // Arguments are, in order, the subject, the quoted scope string and the project key, and
        // all three must be given.
        SERVICE.assertAdminOrProjectAdmin(token(args[0], args[1]), args[2]);
        System.out.println("Allowed");
    }
}
