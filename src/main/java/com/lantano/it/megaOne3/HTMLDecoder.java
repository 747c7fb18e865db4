package com.lantano.it.megaOne3;

import android.text.Html;

public class HTMLDecoder {
    // Decodes the HTML character references (&amp;, &quot;, &lt;, &gt;, numeric ones) in a link.
    public static String decode(String html) {
        // Html.fromHtml also drops any tags, so only the text of the input is returned.
        return Html.fromHtml(html).toString();
    }
}
