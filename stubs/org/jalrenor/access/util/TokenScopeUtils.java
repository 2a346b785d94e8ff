// Stand-in for the Access client library's TokenScopeUtils.
package org.jalrenor.access.util;

import java.util.Arrays;
import java.util.List;

public class TokenScopeUtils {
    private static final String GROUPS = "applied-permissions/groups:";

    public static List<String> scopeToGroups(List<String> scopes) {
        return scopes.stream().filter(scope -> scope.startsWith(GROUPS))
                .flatMap(scope -> Arrays.stream(scope.substring(GROUPS.length()).split(","))).toList();
    }
}
