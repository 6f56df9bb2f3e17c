// Stand-in for the passport-scan SDK's recognizer: with no OCR, it reads a preview frame's bytes
// as the text of a passport's machine-readable zone (ICAO 9303 TD3, two lines of 44 characters).
package com.intsig.ppcardscansdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PassportRecognizer {
    private static final Pattern TD3 = Pattern.compile("(P[A-Z<]{43})\\s*([A-Z0-9<]{44})");

    public static ResultData recognize(byte[] frame, int width, int height) {
        Matcher zone = TD3.matcher(new String(frame));
        if (!zone.find()) {
            return null;
        }
        String line1 = zone.group(1), line2 = zone.group(2);
        String[] names = line1.substring(5).split("<<", 2);
        ResultData result = new ResultData();
        result.passportType = text(line1.substring(0, 2));
        result.surname = text(names[0]);
        result.givename = names.length > 1 ? text(names[1]) : "";
        result.enName = (result.surname + " " + result.givename).trim();
        result.passPortNumber = text(line2.substring(0, 9));
        result.national = text(line2.substring(10, 13));
        result.birthday = line2.substring(13, 19);
        result.sex = text(line2.substring(20, 21));
        result.expireDate = line2.substring(21, 27);
        return result;
    }

    private static String text(String field) {
        return field.replaceAll("<+", " ").trim();
    }
}
