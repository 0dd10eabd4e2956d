/*
 * Robolectric tests of UserPrefs on a fresh application context. The coin balance starts at 100
 * and addCoin adds signed amounts, so -30 leaves 70; the login flag starts false and reads back
 * what setLoggedIn stored.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Test
    public void freshInstallHasHundredCoinsAndSpendingSubtracts() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(100, UserPrefs.getCoin(context));
        UserPrefs.addCoin(context, -30);
        assertEquals(70, UserPrefs.getCoin(context));
    }

    @Test
    public void loginFlagIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(UserPrefs.isLoggedIn(context));
        UserPrefs.setLoggedIn(context, true);
        assertTrue(UserPrefs.isLoggedIn(context));
    }
}
