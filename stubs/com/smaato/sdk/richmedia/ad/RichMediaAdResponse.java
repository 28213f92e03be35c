// A plain stand-in for the smaato SDK's parsed rich media response: content (a_4), width (b),
// height (c), impression (d) and click (e) tracking URLs, extensions (f).
package com.smaato.sdk.richmedia.ad;

import java.util.List;

public class RichMediaAdResponse {

    public String a_4;
    public int b;
    public int c;
    public List<String> d;
    public List<String> e;
    public List<String> f;
}
