// Stand-in for the Access client library's TokenType.
package org.jalrenor.access.token;

import java.util.List;

import org.jalrenor.access.common.SubjectFQN;

public class TokenType {
    public static boolean isServiceAdminToken(String subject, String scope) {
        return SubjectFQN.tryExtractUsername(subject).isEmpty() && List.of(scope.split(" ")).contains("applied-permissions/admin");
    }
}
