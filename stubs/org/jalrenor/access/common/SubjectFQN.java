// Stand-in for the Access client library's SubjectFQN.
package org.jalrenor.access.common;

import java.util.Optional;

public class SubjectFQN {
    public static Optional<String> tryExtractUsername(String subject) {
        String[] parts = subject.split("/users/", 2);
        return parts.length < 2 ? Optional.empty() : Optional.of(parts[1]);
    }

    public static String extractUsername(String subject) {
        return tryExtractUsername(subject).orElseThrow();
    }
}
