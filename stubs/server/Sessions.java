// Stand-in for the web back ends' shared sign-in state: access tokens and the profiles of signed-in users.
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The account back end opens a session when a user signs in; the other back ends check the access_token
 * they are sent with {@link #userOf} and show players by {@link #profile}.
 */
public final class Sessions {
    private static final Map<String, String> userByToken = new HashMap<>();
    private static final Map<String, String[]> profiles = new HashMap<>();

    private Sessions() {
    }

    /** Signs a user in and returns a new access token. The profile is {name, email, avatar}. */
    public static synchronized String open(String userId, String name, String email, String avatar) {
        String token = UUID.randomUUID().toString().replace("-", "");
        userByToken.put(token, userId);
        profiles.put(userId, new String[]{name, email, avatar});
        return token;
    }

    public static synchronized void close(String token) {
        userByToken.remove(token);
    }

    /** The user the token was issued to, or null. */
    public static synchronized String userOf(String token) {
        return token == null ? null : userByToken.get(token);
    }

    /** {name, email, avatar} of a user who signed in, or null. */
    public static synchronized String[] profile(String userId) {
        return profiles.get(userId);
    }
}
