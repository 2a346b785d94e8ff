/*
 * Immutable Lombok value that pairs a token subject with its effective scope set.
 */
package org.jalrenor.mc.common.security;

import lombok.Value;

import com.google.common.collect.ImmutableSet;

@Value
public class TokenPrincipal {
    String subject;
    ImmutableSet<String> effectiveScopes;
}
