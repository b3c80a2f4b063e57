package com.caltara.potencias.util;

import java.util.regex.Pattern;

/** Utilidades de texto. */
public final class TextUtil {

    private static final Pattern COLOR_CODE = Pattern.compile("&([0-9a-fk-orA-FK-OR])");

    /**
     * Turns each "&" followed by a colour or format code (0-9, a-f, k-o, r, either case) into the section sign and that
     * code, so "&6Oro" becomes "§6Oro". Any other "&" stays as it is.
     */
    public static String colorize(String text) {
        return COLOR_CODE.matcher(text).replaceAll("§$1");
    }

    private TextUtil() {
    }
}
