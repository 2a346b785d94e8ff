// Stand-in for the Access client library's user.
package org.jalrenor.access.rest.user;

import java.util.List;

import lombok.Value;

@Value
public class User {
    List<String> groups;
}
