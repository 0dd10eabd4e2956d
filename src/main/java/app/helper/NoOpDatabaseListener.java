/*
 * Database write listener that ignores the result; logSound creates one per line.
 */
package app.helper;

import com.google.firebase.database.DatabaseReference;

final class NoOpDatabaseListener implements DatabaseReference.a_2 {
    @Override
    public final void a(V1.a_2 dbError) {
    }
}
