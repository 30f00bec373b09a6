/*
 * Tells whether the JVM default locale's language code matches that of a Russian locale, ignoring
 * country and variant.
 */
package ru.bradevan.bubbleshooter.common;

import java.util.Locale;

public class LocaleChecker {
    private static final Locale ruLocale = new Locale("ru");

    static public boolean isRussianLanguage() {
        final String language = Locale.getDefault().getLanguage();
        return language.equals(ruLocale.getLanguage());
    }
}
