/*
 * Checks PaddyItemString's stored-language handling and PaddyMessage's toast under Robolectric.
 */
package com.obladex.callblocker;

import android.app.Application;
import android.content.res.Configuration;

import com.obladex.utils.PaddyItemString;
import com.obladex.utils.PaddyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PaddyItemStringTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chosenLanguageIsAppliedOnce() {
        // With no language chosen, setCurrentLanguage returns null, meaning there is nothing to
        // apply.
        assertNull(PaddyItemString.setCurrentLanguage(app));
        PaddyItemString.changeLanguage(app, PaddyItemString.LANGUAGE_SUPPORTED_ALIAS[PaddyItemString.iFrench]);
        // After French is chosen through its alias, the next call returns a configuration whose
        // locale is fr.
        Configuration configuration = PaddyItemString.setCurrentLanguage(app);
        assertEquals("fr", configuration.locale.getLanguage());
        // Compared with Locale's own display name, which is given in the default locale.
        assertEquals(Locale.FRENCH.getDisplayLanguage(), PaddyItemString.gerLanguageFromLocale(app));
        // A second call returns null again, so a choice is applied once; choosing Japanese
        // afterwards switches the reported name.
        assertNull(PaddyItemString.setCurrentLanguage(app));
        PaddyItemString.changeLanguage(app, PaddyItemString.LANGUAGE_SUPPORTED_ALIAS[PaddyItemString.iJapanese]);
        PaddyItemString.setCurrentLanguage(app);
        assertEquals(Locale.JAPANESE.getDisplayLanguage(), PaddyItemString.gerLanguageFromLocale(app));
    }

    @Test
    public void messageShowsAToast() {
        PaddyMessage.show(app, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
