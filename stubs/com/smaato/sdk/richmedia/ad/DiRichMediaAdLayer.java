// A plain stand-in for the smaato SDK's rich media DI layer: the interactor factory type it registers.
package com.smaato.sdk.richmedia.ad;

public final class DiRichMediaAdLayer {

    public interface a {
        RichMediaAdInteractor apply(RichMediaAdObject adObject);
    }
}
