// Stand-in for the local JPD (its Access server and projects service) and its clients.
package org.jalrenor.mc.clients;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import lombok.RequiredArgsConstructor;

import org.jalrenor.access.rest.user.User;

@RequiredArgsConstructor
public class JpdClient {
    private final Map<String, List<String>> userGroups;
    private final Set<String> admins;
    private final Map<String, Set<String>> projectAdmins;

    public JpdClient getPermissionsCache() {
        return this;
    }

    public JpdClient getAccessClientCallExecutor() {
        return this;
    }

    public JpdClient getGrpcProjectClient() {
        return this;
    }

    public JpdClient users() {
        return this;
    }

    public <T> T execute(Function<JpdClient, T> call) {
        return call.apply(this);
    }

    public Optional<User> findUserByUsername(String username) {
        return Optional.ofNullable(userGroups.get(username)).map(User::new);
    }

    public boolean isAdmin(String subject, List<String> groups) {
        return admins.contains(subject) || groups != null && !Collections.disjoint(admins, groups);
    }

    public boolean isProjectAdmin(String username, String projectKey, List<String> groups) {
        Set<String> names = projectAdmins.getOrDefault(projectKey, Set.of());
        return names.contains(username) || !Collections.disjoint(names, groups);
    }
}
