/*
 * Checks whether the caller behind a Spring Security Authentication is an admin, a service admin,
 * or an admin or project admin, and throws AccessDeniedException if not. Each assert method
 * returns only when the principal is a TokenPrincipal that passes its check. A non-token
 * principal, a failed check or any exception raised while checking all lead to the same throw.
 * Admin status comes from token scopes, possibly confirmed by the local permissions cache. Project
 * admin status comes from a user lookup followed by a project-client query.
 */
package org.jalrenor.mc.serversecurity.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.jalrenor.access.common.SubjectFQN;
import org.jalrenor.access.rest.user.User;
import org.jalrenor.access.token.TokenType;
import org.jalrenor.access.util.TokenScopeUtils;
import org.jalrenor.mc.clients.JpdClients;
import org.jalrenor.mc.common.AccessTokenScope;
import org.jalrenor.mc.common.security.TokenPrincipal;
import org.jalrenor.mc.common.util.StringUtils;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

@Component
@Slf4j
@RequiredArgsConstructor
public class AuthorizationService {
    public static final String TOKEN_IS_REQUIRED = "Token principal is required";
    private final JpdClients jpdClients;

    public void assertAdmin(Authentication authentication) {
        // Exceptions are caught and logged only at debug level, so every failure path, including a
        // null principal, ends in the AccessDeniedException below.
        try {
            if (!(authentication.getPrincipal() instanceof TokenPrincipal token)) {
                log.debug(TOKEN_IS_REQUIRED);
            } else if (isAdmin(token.getSubject(), token.getEffectiveScopes().asList())) {
                return;
            }
        } catch (Exception e) {
            log.debug("Failed to assert Admin", e);
        }
        throw new AccessDeniedException("User is not an Admin");
    }

    public void assertServiceAdmin(Authentication authentication) {
        try {
            if (!(authentication.getPrincipal() instanceof TokenPrincipal token)) {
                log.debug(TOKEN_IS_REQUIRED);
            } else if (isServiceAdmin(token.getSubject(), token.getEffectiveScopes().asList())) {
                return;
            }
        } catch (Exception e) {
            log.debug("Failed to assert Service Admin", e);
        }
        throw new AccessDeniedException("User is not a Service Admin");
    }

    public void assertAdminOrProjectAdmin(Authentication authentication, String projectKey) {
        try {
            if (authentication.getPrincipal() instanceof TokenPrincipal token) {
                // The || short-circuits, so the remote user and project lookups run only when the
                // token is not already an admin.
                if (isAdmin(token.getSubject(), token.getEffectiveScopes().asList()) || isProjectAdmin(token.getSubject(), projectKey)) {
                    return;
                }
            } else {
                log.debug(TOKEN_IS_REQUIRED);
            }
        } catch (Exception e) {
            log.debug("Failed to assert project admin", e);
        }
        throw new AccessDeniedException("User is not an Admin / Project Admin");
    }

    /**
     * The admin scope grants access outright. A user scope or group scope defers to the
     * permissions cache. Any other scope set is denied without a remote call.
     */
    private boolean isAdmin(String subject, List<String> scopes) {
        if (AccessTokenScope.APPLIED_PERMISSIONS_ADMIN.isIn(scopes)) {
            return true;
        }
        if (AccessTokenScope.APPLIED_PERMISSIONS_USER.isIn(scopes) || AccessTokenScope.APPLIED_PERMISSIONS_GROUP_SCOPE.isInGroup(scopes)) {
            List<String> groups = new ArrayList<>(TokenScopeUtils.scopeToGroups(scopes));
            // An empty group list is passed on as null
            return jpdClients.getLocal().getPermissionsCache().isAdmin(extractSubject(subject, scopes), groups.isEmpty() ? null : groups);
        }
        return false;
    }

    private boolean isServiceAdmin(String subject, List<String> scopes) {
        // The scope list is joined with single spaces, so ["a","b"] is passed as "a b".
        return TokenType.isServiceAdminToken(subject, String.join(" ", scopes));
    }

    private boolean isProjectAdmin(String subject, String projectKey) {
        // A blank project key is denied before any remote call is made.
        if (StringUtils.isBlank(projectKey)) {
            return false;
        }
        Optional<User> user = jpdClients.getLocal().getAccessClientCallExecutor().execute(accessClient -> accessClient.users().findUserByUsername(SubjectFQN.extractUsername(subject)));
        // A username with no matching user yields false. Otherwise the found user's groups are
        // passed with the username.
        return user.isPresent() && jpdClients.getLocal().getGrpcProjectClient().isProjectAdmin(SubjectFQN.extractUsername(subject), projectKey, user.get().getGroups());
    }

    private static String extractSubject(String subject, List<String> scopes) {
        Optional<String> userName = SubjectFQN.tryExtractUsername(subject);
        // The bare username is used only when the user scope is present and the subject yields a
        // username. Otherwise the full subject string is passed on.
        return AccessTokenScope.APPLIED_PERMISSIONS_USER.isIn(scopes) && userName.isPresent() ? userName.get() : subject;
    }
}
