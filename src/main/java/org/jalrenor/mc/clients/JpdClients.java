/*
 * Immutable Lombok holder for the one local JpdClient.
 */
package org.jalrenor.mc.clients;

import lombok.Value;

@Value
public class JpdClients {
    JpdClient local;
}
